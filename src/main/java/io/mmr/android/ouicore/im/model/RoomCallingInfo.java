/*
 * Holds the participants of a group call in a list that starts empty and is never replaced.
 */
package io.mmr.android.ouicore.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The call going on in a group chat: who takes part.
 */
public class RoomCallingInfo {

    private List<Participant> participant = new ArrayList<>();

    public List<Participant> getParticipant() {
        return participant;
    }

}
