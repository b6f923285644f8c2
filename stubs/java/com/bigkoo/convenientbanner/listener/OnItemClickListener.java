// Stand-in for ConvenientBanner's OnItemClickListener: this project's own small replacement; not the library's code.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
