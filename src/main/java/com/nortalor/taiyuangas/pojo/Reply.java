/*
 * Mutable bean for one reply, tied to an opinion by opinionId, with its text, picture data,
 * replying user and create and update times, all set and read through plain accessors.
 */
package com.nortalor.taiyuangas.pojo;

public class Reply {

	private String createTime;

	/**
	 * id and opinionId are ints, so both read 0 until set, and an unset link cannot be told from
	 * an id of 0.
	 */
	private int id;

	private int opinionId;

	/**
	 * 回复意见的文字部分
	 */
	private String replyContent;

	/**
	 * Typed as Object, so callers must check the runtime type of whatever was set before using it.
	 */
	private Object replyPics;

	/**
	 * 回复用户ID
	 */
	private String replyUserId;

	private String replyUserType;

	private String updateTime;

	public String getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public int getOpinionId() {
		return opinionId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public Object getReplyPics() {
		return replyPics;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public String getReplyUserType() {
		return replyUserType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOpinionId(int opinionId) {
		this.opinionId = opinionId;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyPics(Object replyPics) {
		this.replyPics = replyPics;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setReplyUserType(String replyUserType) {
		this.replyUserType = replyUserType;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
