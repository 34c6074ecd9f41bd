package com.teltaria.sendman.netmodle;

import java.util.List;

/**
 * The envelope of calls whose result is a list.
 */
public class HttpListResult<T> extends HttpResult<List<T>> {
}
