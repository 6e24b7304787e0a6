/*
 * Asks a remote server for the current time by sending a GET request and reading the HTTP Date
 * response header. The result goes to the Response callback: completed with the converted time, or
 * failed.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

public class GoogleTime {
    private static String DATE = "date";
    /**
     * The system property catsevo.time.url points the time request at another server.
     */
    private static String GOOGLE_TIME_URL = System.getProperty("catsevo.time.url", "https://apis.google.com/");

    public static void get(final Response response) {
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(GOOGLE_TIME_URL);
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The body and status code are ignored, and a response without a Date header ends
                // in failed, as a transport error or a cancel does.
                String date = httpResponse.getHeader(DATE);
                if (date != null) {
                    response.completed(CalendarUtils.headerTimeStringToLong(date));
                } else {
                    response.failed();
                }
            }

            @Override
            public void failed(Throwable t) {
                response.failed();
            }

            @Override
            public void cancelled() {
                response.failed();
            }
        });
    }

    public interface Response {
        void completed(long time);

        void failed();
    }

}
