/*
 * Carries extra fields for a chat message; four strings start as empty text, while bannedType
 * starts as null.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class ChatExtraEntity {
    public String senderName = "";
    public String repliedName = "";
    public String identifierKey = "";
    public String messageTypeKey = "";
    public String bannedType;
}
