/*
 * Holds a player's account, session token and profile fields. toString joins the profile fields
 * into one line, leaves out account and token, and always reports online as false.
 */
package app.game;

public final class PlayerInfo {
	
	public String account=null;
	public String token=null;
    public String nickname="";
    public String province="";
    public String city="";
    public String profilePictureUrl;
    public String signature="开心";
    public String gameName="";
    public int achievement;
    public int score;
    public int rank;
    public String gameFeint="";

    public final String toString(){
        return "User name "+nickname+
                " province "+province+"  city "+city+" profilePictureUrl  "+profilePictureUrl+
                " sig "+signature+" gameName "+gameName+" achieve "+achievement+" score "+score+
                " rank "+rank+" online "+false+"  gameFeint "+gameFeint;
    }

}
