// Stand-in for ConvenientBanner's CBViewHolderCreator: this project's own small replacement; not the library's code.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
