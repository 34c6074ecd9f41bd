// Stand-in for the Baidu bike navigation SDK (not served here): told when the navigation engine is ready.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
