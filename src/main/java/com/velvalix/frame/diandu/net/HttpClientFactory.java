package com.velvalix.frame.diandu.net;

/**
 * The SDK core's name for network.HttpClientFactory.
 */
public class HttpClientFactory extends com.velvalix.frame.diandu.network.HttpClientFactory {
}
