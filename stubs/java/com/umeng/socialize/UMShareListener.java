// Plain stand-in for Umeng share's UMShareListener: this project's own; not the library's code.
// No share platform is reachable here, so nothing is ever reported to it.
package com.umeng.socialize;

public interface UMShareListener {
}
