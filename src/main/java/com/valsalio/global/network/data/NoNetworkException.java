package com.valsalio.global.network.data;

/**
 * No network
 */
public class NoNetworkException extends RuntimeException {}
