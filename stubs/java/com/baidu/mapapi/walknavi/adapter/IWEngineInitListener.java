// Stand-in for the Baidu walk navigation SDK (not served here): told when the navigation engine is ready.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
