package com.brabeza.spv.data.shadowData;

// A record's annotation: its id, its type and a comment; kept with the record and saved with the document.
public class Annotation {
    /**
     * The fields are final: a changed type or comment means a new Annotation carrying the old id.
     */
    private final long id;
    private final String type;
    private final String comment;

    public Annotation(long id, String type, String comment) {
        this.id = id;
        this.type = type;
        this.comment = comment;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }
}
