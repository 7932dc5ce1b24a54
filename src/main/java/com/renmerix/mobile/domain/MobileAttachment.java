/*
 * Holds a title and a list of attachment groups, both null until set.
 */
package com.renmerix.mobile.domain;

import java.util.List;

public class MobileAttachment {
	private List<AttachmentGroup> groups = null;
	private String title = null;
	
	public MobileAttachment(){
	}
	
	public List<AttachmentGroup> getGroups() {
		return groups;
	}
	public String getTitle() {
		return title;
	}
	
	/**
	 * Stores the given list reference as it is, so later changes to that list are visible through
	 * getGroups.
	 */
	public void setGroups(List<AttachmentGroup> groups) {
		this.groups = groups;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
