/*
 * ORMLite entity for one row of the playhistory table, holding the last played track and position
 * for a program. PlayHistoryDbHelper stores, refreshes and queries these rows. Both the primary
 * key and equality rest on programId, so each program has at most one row.
 */
package com.baidu.music.lebo.logic.history;

import com.baidu.music.common.utils.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "playhistory")
public class PlayHistory {

	/**
	 * Primary key: createOrUpdate in PlayHistoryDbHelper overwrites any row with the same id
	 * instead of adding a second one.
	 */
	@DatabaseField(id = true, columnName = "program_id")
	private String programId;// 节目id

	@DatabaseField(columnName = "program_name")
	private String programName;// 节目名称

	@DatabaseField(columnName = "dj_id")
	private String djId;// 主播id

	@DatabaseField(columnName = "dj_name")
	private String djName;// 主播名称

	@DatabaseField(columnName = "track_id")
	private String trackId;// 单曲id

	@DatabaseField(columnName = "name")
	private String name;// 单曲名称

	/**
	 * duration and position are stored as plain ints exactly as given; this class converts no
	 * units.
	 */
	@DatabaseField(columnName = "duration")
	private int duration; // 单曲时长

	@DatabaseField(columnName = "position")
	private int position;// 当前播放位置

	@DatabaseField(columnName = "program_image")
	private String programImage;// 节目图片

	/**
	 * Filled from System.currentTimeMillis when a play is recorded over an existing row; the
	 * history queries sort on it descending, so the newest row comes first.
	 */
	@DatabaseField(columnName = "update_time")
	private long updateTime;// 更新播放的时间，最近更新播放的在列表最上面

	@DatabaseField(columnName = "file_link")
	private String fileLink;// 文件地址

	@DatabaseField(columnName = "order")
	private int order;// 排序

	/**
	 * The defaults, 0 for source and -1 for programType, are stored when the caller never sets
	 * them.
	 */
	@DatabaseField(columnName = "source")
	private int source = 0;// 播放来源
	@DatabaseField(columnName = "program_type")
	private int programType = -1;//节目类型
	
	/**
	 * The five redu_field columns start as empty strings and have no accessors in this class, so a
	 * new record stores them empty.
	 */
	@DatabaseField(columnName = "redu_field_1")
	private String reduField1 = "";

	@DatabaseField(columnName = "redu_field_2")
	private String reduField2 = "";

	@DatabaseField(columnName = "redu_field_3")
	private String reduField3 = "";

	@DatabaseField(columnName = "redu_field_4")
	private String reduField4 = "";

	@DatabaseField(columnName = "redu_field_5")
	private String reduField5 = "";

	public String getFileLink() {
		return fileLink;
	}

	public void setFileLink(String fileLink) {
		this.fileLink = fileLink;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramImage() {
		return programImage;
	}

	public void setProgramImage(String programImage) {
		this.programImage = programImage;
	}

	public String getDjId() {
		return djId;
	}

	public void setDjId(String djId) {
		this.djId = djId;
	}

	public String getDjName() {
		return djName;
	}

	public void setDjName(String djName) {
		this.djName = djName;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Only program ids are compared. A record whose own programId is null or empty equals nothing,
	 * not even itself, and a null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || StringUtils.isEmpty(this.programId)) {
			return false;
		}
		PlayHistory history = (PlayHistory) o;
		String otherProgramId = history.programId;
		return this.programId.equals(otherProgramId);
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getProgramType() {
		return programType;
	}

	public void setProgramType(int programType) {
		this.programType = programType;
	}

}
