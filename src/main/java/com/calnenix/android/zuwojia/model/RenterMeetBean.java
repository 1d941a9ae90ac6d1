package com.calnenix.android.zuwojia.model;

/**
 * 房东收到的约看: the asking user, whose id is the meet's id.
 */
public class RenterMeetBean extends User {
}
