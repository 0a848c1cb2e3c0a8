/*
 * Event payload carrying a type id, its display name, and whether it is the maximum type.
 */
package com.jalrodex.xiaopa.util.event;

public class MaxTypeEvent {
    public  boolean isMaxType;
    public  String typeId;
    public  String typeName;

    public MaxTypeEvent(String typeId, String typeName,boolean isMaxType) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.isMaxType = isMaxType;
    }
}
