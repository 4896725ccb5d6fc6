/*
 * Maps a user response whose "data" object becomes UserInfo, which in turn holds the account
 * details of pass_info as a Passport. Both nested classes are Serializable field holders whose
 * toString prints a chosen subset of fields, padded with six newlines on each side.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User extends  BaseModel {

	private static final long serialVersionUID = -1916591914409625405L;

	@SerializedName("data")
	public UserInfo userInfo;

	@Override
	public String toString() {
		return "User [userInfo=" + userInfo + "]";
	}

	public static class Passport implements Serializable{
		
		private static final long serialVersionUID = -6126703076294530262L;

		@SerializedName("uid")
		public String uId;
		
		@SerializedName("secureemail")
		public String email;

		/**
		 * The key is spelled securemobil, and Gson fills mobile only from that exact key.
		 */
		@SerializedName("securemobil")
		public String mobile;

		@SerializedName("un")
		public String un;
		
		@SerializedName("avatar_big")
		public String avatarBig;
		
		@SerializedName("avatar_small")
		public String avatorSmall;
		
		@SerializedName("created_time")
		public String createTime;
		
		@SerializedName("last_login_time")
		public String lastLoginTime;
		
		@SerializedName("incomplete_user")
		public int incompleteUser;
		
		/**
		 * The JSON key usersource fills the field named score.
		 */
		@SerializedName("usersource")
		public int score;
		
		@SerializedName("displayname")
		public String displayName;

		@Override
		public String toString() {
			return "\n\n\n\n\n\nPassport [uId=" + uId + ", email=" + email
					+ ", mobile=" + mobile + ", un=" + un + ", avatarBig="
					+ avatarBig + ", avatorSmall=" + avatorSmall + ", createTime="
					+ createTime + ", lastLoginTime=" + lastLoginTime
					+ ", incompleteUser=" + incompleteUser + ", score=" + score
					+ ", displayName=" + displayName + "]" + "\n\n\n\n\n\n";
		}
		
	}

	public static class UserInfo implements Serializable {

		private static final long serialVersionUID = 2441355912042216274L;

		@SerializedName("user_bdid")
		public String userBdId;

		@SerializedName("ting_uid")
		public String tingUId;

		@SerializedName("user_bdname")
		public String userBdName;
		
		/**
		 * A missing or false active key leaves isActive false, and a missing status leaves 0.
		 */
		@SerializedName("active")
		public boolean isActive;
		
		@SerializedName("status")
		public int status;
		
		/**
		 * Gson builds the nested Passport from the pass_info object, and it stays null if that key
		 * is absent.
		 */
		@SerializedName("pass_info")
		public Passport passport;
		
		@SerializedName("sex")
		public String sex;
		
		@SerializedName("email")
		public String email;
		
		@SerializedName("email_active")
		public String emailActive;
		
		@SerializedName("nick")
		public String nick;
		
		@SerializedName("realname")
		public String realname;
		
		@SerializedName("total_play_time")
		public long totalPlayTime;

		@Override
		public String toString() {
			// Prints only the ids, name, activity, status and nested passport; sex, email, nick,
			// realname and play time are left out.
			return "\n\n\n\n\n\nUserInfo [userBdId=" + userBdId + ", tingUId="
					+ tingUId + ", userBdName=" + userBdName + ", isActive="
					+ isActive + ", status=" + status + ", passport=" + passport
					+ "]" + "\n\n\n\n\n\n";
		}

	}
	
}
