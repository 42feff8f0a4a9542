package com.pelviza.android.cloudconnector;

/**
 * Interface to handle Device Requests.
 *
 */
public interface IDeviceRequestListener {
   /**
    * Handles Etherios Cloud Device Requests that return text messages.
    *
    * @param target The target.
    * @param data The given data.
    *
    * @return Response that must be sent to Etherios Cloud.
    *
    * @see #handleDeviceRequest(String, byte[])
    */
   String handleDeviceRequest(String target, String data);

   /**
    * Handles Etherios Cloud Device Requests with binary data.
    *
    * @param target The target.
    * @param data The given data in byte array.
    *
    * @return Response message that must be sent to Etherios Cloud.
    *
    * @see #handleDeviceRequest(String, String)
    */
   String handleDeviceRequest(String target, byte[] data);
}
