/*
 * Mutable bean of over seventy properties: one group of fields, a parallel group of *_name
 * strings, a double juli and some int counts. Each getter returns its field unchanged and each
 * setter overwrites it, with no validation, trimming or type conversion, so any formatting must
 * happen in the code that fills the bean. It declares no constructor, so only the implicit
 * no-argument one exists. All fields start at null, 0 or 0.0, and unlike ArticleFile it does not
 * implement Serializable.
 */
package com.norralio.info;

public class JoinedTeamInfo {

	/**
	 * This is a primitive long, so an unset id reads 0 rather than null, and code that checks for
	 * a missing id has to compare with 0.
	 */
	private long id;
	/**
	 * name, nickName and tuantiname are three separate Strings, and setting one leaves the others
	 * untouched.
	 */
	private String name;
	/**
	 * The value is stored and returned exactly as set, and the bean applies no transformation, so
	 * it carries whatever form the caller supplied wherever the object is passed or written out.
	 */
	private String pwd;
	private String guojia;
	private String zhengjian;
	/**
	 * An int with default 0; this class enforces no set of allowed values.
	 */
	private int type;
	private String openid;
	private String email;
	private String truename;
	private String card;
	private String sex;
	/**
	 * Kept as a raw String, and birthdayStr further down is a separate field, so neither setter
	 * updates the other.
	 */
	private String birthday;
	private String mianmao;
	private String minzu;
	private String jiguan;
	private String tel;
	private String phone;
	private String qq;
	private String weibo;
	private String addr;
	private String addrintro;
	private String youbian;
	private String xueli;
	private String cyzk;
	private String sfsy;
	private String fwqy;
	private String fwclass;
	private String fwhangye;
	/**
	 * time, systime and joinTime are three independent Strings, and no format is parsed or
	 * checked, so comparing them as points in time depends on how callers fill them.
	 */
	private String time;
	private String tuantiname;
	private String djzt;
	private String lltt;
	private String zgdwclass;
	private String zgdwname;
	/**
	 * An int defaulting to 0; JoinedActivityInfo also declares an int people, so values copy
	 * between the two without conversion.
	 */
	private int people;
	private String lxrname;
	private String lxrtel;
	private String lxrphone;
	private String lxrqq;
	private String lxrtelstate;
	private String lxrphonestate;
	private String fzrname;
	private String fzrtel;
	private String fzrcard;
	/**
	 * state, lxrtelstate and lxrphonestate are Strings, so comparisons must use equals rather than
	 * ==, and no allowed values are enforced.
	 */
	private String state;
	private String headpic;
	private String source;
	/**
	 * lng and lat are Strings, so any arithmetic on them needs a parse by the caller. A blank or
	 * malformed value is accepted here and only fails at that parse.
	 */
	private String lng;
	private String lat;
	private String zsnum;
	private String systime;
	private String nickName;
	private String enounce;
	private String teamIntroduction;
	// 距离
	private double juli;
	// 显示的字段的名称
	private String guojia_name;
	private String zhengjian_name;
	private String mianmao_name;
	private String minzu_name;
	private String jiguan_name;
	private String addr_name;
	private String xueli_name;
	private String cyzk_name;
	private String fwqy_name;
	private String fwclass_name;
	private String fwhangye_name;
	/**
	 * fwclassArr and fwhangyeArr are plain Strings kept separate from fwclass and fwhangye, and
	 * this class never splits, joins or syncs them.
	 */
	private String fwclassArr;
	private String fwhangyeArr;
	/**
	 * relationId is a String while id is a long, so the two cannot be swapped without conversion.
	 */
	private String relationId;
	private String birthdayStr;
	private String joinTime;
	/**
	 * activeLength and activeNums are ints starting at 0. A long or double value needs an explicit
	 * narrowing cast before it can be set, and the cast truncates, so 12.9 becomes 12.
	 */
	private int activeLength;
	private int activeNums;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getGuojia() {
		return guojia;
	}

	public void setGuojia(String guojia) {
		this.guojia = guojia;
	}

	public String getZhengjian() {
		return zhengjian;
	}

	public void setZhengjian(String zhengjian) {
		this.zhengjian = zhengjian;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getMianmao() {
		return mianmao;
	}

	public void setMianmao(String mianmao) {
		this.mianmao = mianmao;
	}

	public String getMinzu() {
		return minzu;
	}

	public void setMinzu(String minzu) {
		this.minzu = minzu;
	}

	public String getJiguan() {
		return jiguan;
	}

	public void setJiguan(String jiguan) {
		this.jiguan = jiguan;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAddrintro() {
		return addrintro;
	}

	public void setAddrintro(String addrintro) {
		this.addrintro = addrintro;
	}

	public String getYoubian() {
		return youbian;
	}

	public void setYoubian(String youbian) {
		this.youbian = youbian;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getCyzk() {
		return cyzk;
	}

	public void setCyzk(String cyzk) {
		this.cyzk = cyzk;
	}

	public String getSfsy() {
		return sfsy;
	}

	public void setSfsy(String sfsy) {
		this.sfsy = sfsy;
	}

	public String getFwqy() {
		return fwqy;
	}

	public void setFwqy(String fwqy) {
		this.fwqy = fwqy;
	}

	public String getFwclass() {
		return fwclass;
	}

	public void setFwclass(String fwclass) {
		this.fwclass = fwclass;
	}

	public String getFwhangye() {
		return fwhangye;
	}

	public void setFwhangye(String fwhangye) {
		this.fwhangye = fwhangye;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTuantiname() {
		return tuantiname;
	}

	public void setTuantiname(String tuantiname) {
		this.tuantiname = tuantiname;
	}

	public String getDjzt() {
		return djzt;
	}

	public void setDjzt(String djzt) {
		this.djzt = djzt;
	}

	public String getLltt() {
		return lltt;
	}

	public void setLltt(String lltt) {
		this.lltt = lltt;
	}

	public String getZgdwclass() {
		return zgdwclass;
	}

	public void setZgdwclass(String zgdwclass) {
		this.zgdwclass = zgdwclass;
	}

	public String getZgdwname() {
		return zgdwname;
	}

	public void setZgdwname(String zgdwname) {
		this.zgdwname = zgdwname;
	}

	public int getPeople() {
		return people;
	}

	/**
	 * The parameter is a primitive int, so passing a null Integer throws NullPointerException on
	 * unboxing before the assignment runs.
	 */
	public void setPeople(int people) {
		this.people = people;
	}

	public String getLxrname() {
		return lxrname;
	}

	public void setLxrname(String lxrname) {
		this.lxrname = lxrname;
	}

	public String getLxrtel() {
		return lxrtel;
	}

	public void setLxrtel(String lxrtel) {
		this.lxrtel = lxrtel;
	}

	public String getLxrphone() {
		return lxrphone;
	}

	public void setLxrphone(String lxrphone) {
		this.lxrphone = lxrphone;
	}

	public String getLxrqq() {
		return lxrqq;
	}

	public void setLxrqq(String lxrqq) {
		this.lxrqq = lxrqq;
	}

	public String getLxrtelstate() {
		return lxrtelstate;
	}

	public void setLxrtelstate(String lxrtelstate) {
		this.lxrtelstate = lxrtelstate;
	}

	public String getLxrphonestate() {
		return lxrphonestate;
	}

	public void setLxrphonestate(String lxrphonestate) {
		this.lxrphonestate = lxrphonestate;
	}

	public String getFzrname() {
		return fzrname;
	}

	public void setFzrname(String fzrname) {
		this.fzrname = fzrname;
	}

	public String getFzrtel() {
		return fzrtel;
	}

	public void setFzrtel(String fzrtel) {
		this.fzrtel = fzrtel;
	}

	public String getFzrcard() {
		return fzrcard;
	}

	public void setFzrcard(String fzrcard) {
		this.fzrcard = fzrcard;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getZsnum() {
		return zsnum;
	}

	public void setZsnum(String zsnum) {
		this.zsnum = zsnum;
	}

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getEnounce() {
		return enounce;
	}

	public void setEnounce(String enounce) {
		this.enounce = enounce;
	}

	public String getTeamIntroduction() {
		return teamIntroduction;
	}

	public void setTeamIntroduction(String teamIntroduction) {
		this.teamIntroduction = teamIntroduction;
	}

	public double getJuli() {
		return juli;
	}

	/**
	 * The parameter is a primitive double, so a null Double passed in throws NullPointerException
	 * on unboxing before the field changes.
	 */
	public void setJuli(double juli) {
		this.juli = juli;
	}

	/**
	 * The underscore is kept in the accessor name, so java.beans introspection and JSON mappers
	 * that follow getter names expose this property as guojia_name, not guojiaName.
	 */
	public String getGuojia_name() {
		return guojia_name;
	}

	public void setGuojia_name(String guojia_name) {
		this.guojia_name = guojia_name;
	}

	public String getZhengjian_name() {
		return zhengjian_name;
	}

	public void setZhengjian_name(String zhengjian_name) {
		this.zhengjian_name = zhengjian_name;
	}

	public String getMianmao_name() {
		return mianmao_name;
	}

	public void setMianmao_name(String mianmao_name) {
		this.mianmao_name = mianmao_name;
	}

	public String getMinzu_name() {
		return minzu_name;
	}

	public void setMinzu_name(String minzu_name) {
		this.minzu_name = minzu_name;
	}

	public String getJiguan_name() {
		return jiguan_name;
	}

	public void setJiguan_name(String jiguan_name) {
		this.jiguan_name = jiguan_name;
	}

	public String getAddr_name() {
		return addr_name;
	}

	public void setAddr_name(String addr_name) {
		this.addr_name = addr_name;
	}

	public String getXueli_name() {
		return xueli_name;
	}

	public void setXueli_name(String xueli_name) {
		this.xueli_name = xueli_name;
	}

	public String getCyzk_name() {
		return cyzk_name;
	}

	public void setCyzk_name(String cyzk_name) {
		this.cyzk_name = cyzk_name;
	}

	public String getFwqy_name() {
		return fwqy_name;
	}

	public void setFwqy_name(String fwqy_name) {
		this.fwqy_name = fwqy_name;
	}

	public String getFwclass_name() {
		return fwclass_name;
	}

	public void setFwclass_name(String fwclass_name) {
		this.fwclass_name = fwclass_name;
	}

	public String getFwhangye_name() {
		return fwhangye_name;
	}

	public void setFwhangye_name(String fwhangye_name) {
		this.fwhangye_name = fwhangye_name;
	}

	public String getFwclassArr() {
		return fwclassArr;
	}

	public void setFwclassArr(String fwclassArr) {
		this.fwclassArr = fwclassArr;
	}

	public String getFwhangyeArr() {
		return fwhangyeArr;
	}

	public void setFwhangyeArr(String fwhangyeArr) {
		this.fwhangyeArr = fwhangyeArr;
	}

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public String getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}

	public int getActiveLength() {
		return activeLength;
	}

	public void setActiveLength(int activeLength) {
		this.activeLength = activeLength;
	}

	public int getActiveNums() {
		return activeNums;
	}

	public void setActiveNums(int activeNums) {
		this.activeNums = activeNums;
	}

}
