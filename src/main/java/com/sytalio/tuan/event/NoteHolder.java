package com.sytalio.tuan.event;

/**
 * EmptyNote: the user logged in from the follow feed's prompt; the share circle tab switches to
 * the recommended list.
 */
public class NoteHolder {

    public class EmptyNote {
    }
}
