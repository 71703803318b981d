package com.welvavo.sdk.listener;

/**
 * 支付回調
 */
public interface PayListener {
}
