package com.galledex.mall.control.network.core;

/**
 * Whether a request needs the login token: always, if there is one, or never.
 */
public enum TokenEnum {
    USE, DISPENSABLE, UNUSED
}
