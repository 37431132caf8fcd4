/*
 * Callback through which an asynchronous call hands back its string response together with the
 * service it belongs to.
 */
package it.ismart.hellops.helper;

import it.ismart.hellops.rest.enums.ServiceNameEnum;

public interface AsyncServiceHandler {
    void handleAsyncResponse(
            String response,
            ServiceNameEnum service);
}
