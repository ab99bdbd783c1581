package com.calbero.latte.network;

/**
 * Base of the API's responses. The envelope's Status and Description are not read by the app.
 */
public class BaseResponse {
}
