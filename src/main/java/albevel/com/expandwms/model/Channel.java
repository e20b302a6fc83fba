package albevel.com.expandwms.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sales channel from RequestForChannelMaster ("CHANNELMASTER" rows), also kept in local storage
 * as the channel the user works in.
 */
public class Channel {

    @SerializedName("ChannelID")
    private String channelID;
    @SerializedName("ChannelName")
    private String channelName;
    @SerializedName("ChannelParentID")
    private String channelParentID;

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelParentID() {
        return channelParentID;
    }

    public void setChannelParentID(String channelParentID) {
        this.channelParentID = channelParentID;
    }
}
