package com.teltaria.sendman.netmodle;

import java.io.Serializable;

/**
 * Element type of calls that return no data of their own (an empty list).
 */
public class BaseEntity implements Serializable {
}
