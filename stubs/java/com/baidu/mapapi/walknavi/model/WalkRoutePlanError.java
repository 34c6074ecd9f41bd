// Stand-in for the Baidu walk navigation SDK (not served here): why route planning failed.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError { ENGINE_NOT_INIT, PARAM_ERROR }
