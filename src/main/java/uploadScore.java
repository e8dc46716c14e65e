/*
 * Uploads a score on a thread started by the constructor. run logs in if needed, then sends a
 * challenge result or a plain score. It reports to GameCanvas.sendOK: 1 on success, 2 on failure.
 */
import com.emag.gamecenter.GameCenter;

class uploadScore implements Runnable{
	int score;

	public uploadScore(int score1){
		score=score1;
		new Thread(this).start();
    }
	
	
    public void run()
    {
    	boolean ok=false;
    	if(!GameCenter.isLogin()){
    			GameCenter.login();
    	}
    	
    	if(GameCenter.isInChallenge()){
    		GameCenter.uploadScore(score);
            ok =GameCenter.uploadChallengerResult(GameCenter.getChallengeID(),score);
            GameCenter.clearChallenge();
        }else{
            ok= GameCenter.uploadScore(score);
        }
        
        if(ok){
        	GameCanvas.sendOK=1;
        }else{
        	GameCanvas.sendOK=2;
        }
    }
    
}
