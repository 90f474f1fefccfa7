package melsavio;

public class LectureDate{
    
    private int index;
    private String day;
    private int startTime, endTime;
    private String room;
    
    /**
     * If any check fails the constructor returns early and all fields keep their defaults: index
     * and times 0, day and room null. A null day or room throws a NullPointerException.
     */
    public LectureDate(int index,String day, int startTime, int endTime, String room){
        if(day.length() != 2) return; // day hat nur 2 stellig zu sein
        if(room.length() != 5) return; // z.B F/204 oder N/033 zb
        // With length 5, this fixes the room to one character, a slash and three characters, as in
        // F/204.
        if(room.indexOf('/') != 1) return; // der Slash muss an zweiter Stelle stehen
        this.index = index;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
        this.room = room;
    }
    
    public int getIndex(){
        return index;
    }

    public String getDay(){
        return day;
    }

    public int getStartTime(){
        return startTime;
    }

    public int getEndTime(){
        return endTime;
    }

    public String getRoom(){
        return room;
    }

    
}
