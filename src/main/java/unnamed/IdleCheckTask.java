package unnamed;

import java.util.TimerTask;

final class IdleCheckTask extends TimerTask {
    private final HttpRequestTask host;

    IdleCheckTask(HttpRequestTask host){
        this.host=host;
    }

    /**
     * Past 60 ticks, stops the request before reporting the timeout to the callback.
     */
    public void run() {
        HttpRequestTask.nextCounter(host);
        if(HttpRequestTask.currentCounter(host)>60){
            host.stop();
            HttpRequestTask.getCallback(host).onTimeout();
        }
    }
}
