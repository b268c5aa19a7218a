/*
 * Carries out one HTTP exchange whose reply is a framed Packet, and reports the result to a
 * TextReceiver and progress to a Callback. The constructor starts a one-second repeating
 * IdleCheckTask timer that holds this task. run serves two passes. In the idle state it performs
 * the request. stop marks the task stopped and runs the same object on a new thread, and that
 * second pass cancels the timer and closes the connection. Failures reach the receiver as short
 * code strings or reach the Callback as showFailure.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class  HttpRequestTask implements Runnable {
    private String url;
    private byte[] body = null;
    private TextReceiver responseHandler;
    private Callback callback;
    private HttpConnection connection = null;
    private int counter;
    private Timer timeoutTimer;
    /**
     * Replies whose packet sequence differs from this value are dropped without calling any
     * handler.
     */
    public byte expectedSequence;
    private byte idleState = 0x00;
    private byte stoppedState = 0x01;
    /**
     * State starts idle. Only stop changes it, and nothing sets it back to idle.
     */
    private byte state = idleState;

    public HttpRequestTask(String url, TextReceiver handler, Callback listener, byte[] body, byte sequence) {
        this.url = url;
        this.responseHandler = handler;
        this.callback = listener;
        this.body = body;
        this.expectedSequence = sequence;
        timeoutTimer = new Timer();
        // The timer first fires after one second and then every second until cancelTimeout cancels
        // it.
        timeoutTimer.schedule(new IdleCheckTask(this), 1000, 1000);
    }

    public void run() {
        if (state == idleState) {
            try {
                connection = (HttpConnection) Connector.open(UrlBuilder.build(url));
                 // Set up the request properties
                if (body != null) {
                    // A body switches the request to POST and adds a Content-length header.
                    // Without a body, the connection's default GET is used.
                    connection.setRequestMethod(HttpConnection.POST);
                }
                // Set the Content-Type header
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (body != null) {
                    connection.setRequestProperty("Content-length", "" + body.length);
                }
                // updateStepOne fires once the headers are set. updateStepTwo fires after the body
                // is sent and before the response is read.
                callback.updateStepOne();
                // Send the body over the Output Stream
                if (body != null) {
                    OutputStream os = connection.openOutputStream();
                    os.write(body);
                    os.flush();
                    os.close();
                }
                callback.updateStepTwo();
                InputStream is;
                try {
                    is = connection.openDataInputStream();
                } catch (NullPointerException npe) {
                    // This return leaves without calling stop or any handler.
                    return;
                }
                if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                    long length = connection.getLength();
                    // A response with unknown length (-1) is thrown as an IOException. The outer
                    // catch turns it into showFailure.
                    if (length < 0) {
                        throw new IOException();
                    }
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    int ch;
                    // Reads byte by byte until the declared length is reached or the stream ends.
                    // A short body yields fewer bytes and then fails the payload length check.
                    while (buffer.size() < length && (ch = is.read()) != -1) {
                        buffer.write(ch);
                    }
                    byte[] data = buffer.toByteArray();
                    try {
                        Packet packet = new Packet(data);
                        if (packet.getSequence() == expectedSequence) {
                            // the packet carries a 6 byte header before its payload
                            if (packet.getPayloadLength() != (data.length - 6)) {
                                // For example, 10 received bytes pass only when the declared
                                // payload length is 4. A mismatch is reported as "02".
                                throw new CodeException();
                            }
                            // stop runs before the handler, so teardown starts on its own thread
                            // first.
                            stop();
                            is.close();
                            responseHandler.acceptHeader(packet);
                        }
                        //else discard    
                    } catch (ExpiredServiceException expired) {
                        stop();
                        // An expired service is reported as "41". Decoding and other packet errors
                        // are reported as "02", and a non-200 status as "03".
                        responseHandler.acceptText("41");
                    } catch (CodeException codeError) {
                        stop();
                        responseHandler.acceptText("02");

                    } catch (Exception ex) {
                        stop();
                        responseHandler.acceptText("02");
                    }
                } else {
                    stop();
                    responseHandler.acceptText("03");
                }
            } catch (Exception e) {
                // A request already stopped (cancelled, or timed out) fails silently.
                if (state == stoppedState) {
                    return;
                }
                stop();
                callback.showFailure();
            }
        } else {
            // This is the second pass, running on the thread that stop started.
            cancelTimeout();
            closeConnection();
        }
    }

    public void stop() {
        state = stoppedState;
        // Each call starts another thread that runs this task.
        Thread thread = new Thread(this);
        thread.start();
    }

    public void closeConnection() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException sme) {
            // If close fails, the exception message goes to acceptText and the old connection
            // reference is kept.
            responseHandler.acceptText(sme.getMessage());
            return;
        }
        connection = null;
    }

    public void cancelTimeout() {
        if (timeoutTimer != null) {
            try {
                timeoutTimer.cancel();
            } catch (Exception e) {
                responseHandler.acceptText(e.getMessage());
            }
            timeoutTimer = null;
        }
    }

    /**
     * Returns the counter's value and then increments it.
     */
    static int nextCounter(HttpRequestTask task) {
        return task.counter++;
    }

    static int currentCounter(HttpRequestTask task) {
        return task.counter;
    }

    static Callback getCallback(HttpRequestTask task) {
        return task.callback;
    }
}
