package com.teltaria.sendman.netmodle;

import java.util.List;

/**
 * Subscriber of calls whose result is a list: onSuccess gets the list.
 */
public abstract class HttpListResultSubscriber<T> extends HttpResultSubscriber<List<T>> {
}
