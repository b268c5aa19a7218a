package unnamed;

public class DelayedRefresh implements Runnable{
    int token;
    LeagueTableScreen host;
    public DelayedRefresh(LeagueTableScreen host,int token){
        this.token=token;
        this.host=host;
    }
    public void run(){

        // Takes the shared slot before sleeping, so a later instance overwrites it and this one
        // skips its refresh.
        LeagueTableScreen.latestRefresh = token;
        try {
            int time;
            // A small screen uses a shorter delay.
            if(AppState.isSmallScreen()){
                time = 100;
            }else{
                time = 1000;
            }
            Thread.sleep(time);
            // refresh only if no newer request was made meanwhile
            if(LeagueTableScreen.latestRefresh == token){
                host.showRound();
            }
        } catch (InterruptedException ex) {}
    }
}
