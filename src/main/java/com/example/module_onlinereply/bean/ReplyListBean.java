package com.example.module_onlinereply.bean;

import java.io.Serializable;

/**
 * One reply of an online Q&A question (ReplyPageList). No screen here shows replies, so it
 * carries no fields.
 */
public class ReplyListBean implements Serializable {
}
