// Stands in for the Umeng share service's SnsPlatform (the SDK is not served here): one entry of a
// share board, named by its keyword.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
}
