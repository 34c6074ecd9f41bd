// Stand-in for the Baidu bike navigation SDK (not served here): why route planning failed.
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError { ENGINE_NOT_INIT, PARAM_ERROR }
