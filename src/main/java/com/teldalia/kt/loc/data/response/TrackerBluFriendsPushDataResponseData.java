package com.teldalia.kt.loc.data.response;

import java.util.List;

/**
 * A push of changed Bluetooth friend lists; reason 0 carries a message for the user.
 */
public class TrackerBluFriendsPushDataResponseData {
    public List<TrackerBluFriendsDataResponseData> friends;
    public int reason;
    /**
     * Meaningful only when reason is 0.
     */
    public String message;
}
