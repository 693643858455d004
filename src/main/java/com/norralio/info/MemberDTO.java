/*
 * Carries one member record as a mutable bean: each private field has a public getter and setter,
 * and there is no other logic. Values are stored and returned as given, so any validation, lookup
 * or calculation has to happen in callers. Eleven coded fields, guojia through fwhangye, each have
 * a matching *_name text field, and the class never links a code to its text, so whoever fills one
 * must also fill the other. Wrapper-typed fields start as null, while the primitive fields juli,
 * activeNums and isActive start at zero.
 */
package com.norralio.info;

/**
 * Property names follow the JavaBeans getter rule, so getGuojia_name exposes a property named
 * guojia_name and getIsActive one named isActive. Renaming a getter therefore changes the key seen
 * by any introspection-based mapper.
 */
public class MemberDTO {
    /*
     * 用户id
     * **/
    private Long id;

    /*
     * 用户姓名
     * **/
    private String name;


    /*
     * 用户密码
     * **/
    private String pwd;

    /*
     * 用户国家
     * **/
    private Integer guojia;
    /*
     * 证件
     * **/
    private Integer zhengjian;
    /*
     * 用户类型
     * **/
    private Integer type;
    /*
     * 微信openid
     * **/
    private String openid;
    /*
     * 用户邮箱
     * **/
    private String email;
    /*
     * 用户真实姓名
     * **/
    private String truename;
    /*
     * 身份证
     * **/
    private String card;
    /*
     * 用户性别
     * **/
    private Integer sex;
    /*
     * 用户生日
     * **/
    private String birthday;
    /*
     * 政治面貌
     * **/
    private Integer mianmao;
    /*
     * 用户民族
     * **/
    private Integer minzu;
    /*
     * 用户籍贯
     * **/
    private Integer jiguan;
    /*
     * 用户固定电话
     * **/
    private String tel;
    /*
     * 用户手机
     * **/
    private String phone;
    /*
     * 用户QQ
     * **/
    private String qq;
    /*
     * 用户微博微信
     * **/
    private String weibo;
    /*
     * 用户家庭地址
     * **/
    private Integer addr;
    /*
     * 用户地址详细说明
     * **/
    private String addrintro;
    /*
     * 用户邮编
     * **/
    private String youbian;

    /*
     * 用户学历
     * **/
    private Integer xueli;
    /*
     * 用户从业状况
     * **/
    private Integer cyzk;
    /*
     * 用户是否事业
     * **/
    private Integer sfsy;
    /*
     * 用户服务区域
     * **/
    private Integer fwqy;
    /*
     * 用户服务类目
     * **/
    private String fwclass;
    /*
     * 用户服务行业
     * **/
    private String fwhangye;
    /*
     * 用户修改时间
     * **/
    private String time;
    /*
     * 用户的团体名称
     * **/
    private String tuantiname;
    /*
     * 用户的登记状态
     * **/
    private Integer djzt;
    /*
     * 是否列入团体
     * **/
    private Integer lltt;
    /*
     * 用户的主管单位级别
     * **/
    private Integer zgdwclass;
    /*
     * 用户的主管单位名称
     * **/
    private String zgdwname;
    /*
     * 用户的人员规模
     * **/
    private Integer people;
    /*
     * 用户的联系人姓名
     * **/
    private String lxrname;
    /*
     * 用户的固定电话
     * **/
    private String lxrtel;
    /*
     * 用户的移动电话
     * **/
    private String lxrphone;
    /*
     * 用户联系人qq
     * **/
    private String lxrqq;
    /*
     * 用户的固定电话状态
     * **/
    private Integer lxrtelstate;
    /*
     * 用户的移动电话状态
     * **/
    private Integer lxrphonestate;
    /*
     * 用户的负责人姓名
     * **/
    private String fzrname;
    /*
     * 用户的负责人电话
     * **/
    private String fzrtel;
    /*
     * 负责人身份证号码
     * **/
    private String fzrcard;
    /*
     * 用户状态
     * **/
    private Integer state;
    /*
     * 用户来源
     * **/
    private Integer source;
    /*
     * 经度
     * **/
    private String lng;
    /*
     * 纬度
     * **/
    private String lat;
    /*
     * 头像
     * **/
    private String headpic;

    /*
     * 证书
     * **/
    private String zsnum;
    /*
     * 服务时间
     * **/
    private String systime;

    /*
     * 机构个性签名
     * **/
    private String enounce;

    /*
     * 微信昵称
     * **/
    private String nickName;
    /*
     * 距离
     * **/
    private double juli;

    /*
     * 服务时长
     * */
    private  Long activeLength;

    /*
    * 参加活动次数
    * */
    private int activeNums;

    /*
     * 加入时间
     * */
    private String joinTime;

    /*
     * 团队个性签名
     * */
    private String teamIntroduction;


    /*
     * 国家
     * */
    private String guojia_name;
    /*
     * 证件
     * */
    private String zhengjian_name;
    /*
     * 政治面貌
     * */
    private String mianmao_name;
    /*
     * 民族
     * */
    private String minzu_name;
    /*
     * 籍贯
     * */
    private String jiguan_name;
    /*
     * 地址住所
     * */
    private String addr_name;
    /*
     * 学历
     * */
    private String xueli_name;
    /*
     * 从业状况
     * */
    private String cyzk_name;
    /*
     * 服务区域
     * */
    private String fwqy_name;
    /*
     * 服务级别
     * */
    private String fwclass_name;
    /*
     * 服务行业
     * */
    private String fwhangye_name;
    /*
     * 服务级别数组
     * */
    private Object fwclassArr;
    /*
     * 服务行业数组
     * */
    private Object fwhangyeArr;

    /**
     * Primitive int, so it reads 0 until setIsActive is called and can never hold null; an unset
     * value and an explicit 0 look the same. Because the type is int rather than boolean, its
     * accessor is getIsActive.
     */
    private int isActive;




    /**
     * Returns null until setId is called, since id is a Long; unboxing that result into a long
     * throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    /**
     * Stores the string exactly as passed, with no encoding or check here, so getPwd returns
     * whatever form the caller supplied.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Returns only the numeric code. The readable text lives in guojia_name, and this
     * getter/setter pair never reads or updates that field.
     */
    public Integer getGuojia() {
        return guojia;
    }

    public void setGuojia(Integer guojia) {
        this.guojia = guojia;
    }

    public Integer getZhengjian() {
        return zhengjian;
    }

    public void setZhengjian(Integer zhengjian) {
        this.zhengjian = zhengjian;
    }

    /**
     * The coded fields such as type are Integer, so compare them with equals rather than ==. Two
     * Integer objects outside the cached range of -128 to 127 can differ under == even when their
     * values match.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Nothing here ties openid to id, so two instances can carry the same openid unless callers
     * prevent it.
     */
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

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * The birthday is kept as a String, so its format is whatever the caller stored; no date
     * parsing or range check happens here.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getMianmao() {
        return mianmao;
    }

    public void setMianmao(Integer mianmao) {
        this.mianmao = mianmao;
    }

    public Integer getMinzu() {
        return minzu;
    }

    public void setMinzu(Integer minzu) {
        this.minzu = minzu;
    }

    public Integer getJiguan() {
        return jiguan;
    }

    public void setJiguan(Integer jiguan) {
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

    /**
     * addr is an Integer code, while addrintro holds free text and addr_name holds the readable
     * name for the code. Setting one of the three leaves the other two unchanged.
     */
    public Integer getAddr() {
        return addr;
    }

    public void setAddr(Integer addr) {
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

    public Integer getXueli() {
        return xueli;
    }

    public void setXueli(Integer xueli) {
        this.xueli = xueli;
    }

    public Integer getCyzk() {
        return cyzk;
    }

    public void setCyzk(Integer cyzk) {
        this.cyzk = cyzk;
    }

    public Integer getSfsy() {
        return sfsy;
    }

    public void setSfsy(Integer sfsy) {
        this.sfsy = sfsy;
    }

    public Integer getFwqy() {
        return fwqy;
    }

    public void setFwqy(Integer fwqy) {
        this.fwqy = fwqy;
    }

    /**
     * Unlike the other coded fields, fwclass is a String. Its text sits in fwclass_name and an
     * untyped form sits in fwclassArr, and nothing here keeps the three in step.
     */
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

    /**
     * time is plain text with no enforced format, so ordering records by it only works if every
     * writer uses the same sortable layout.
     */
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

    public Integer getDjzt() {
        return djzt;
    }

    public void setDjzt(Integer djzt) {
        this.djzt = djzt;
    }

    public Integer getLltt() {
        return lltt;
    }

    public void setLltt(Integer lltt) {
        this.lltt = lltt;
    }

    public Integer getZgdwclass() {
        return zgdwclass;
    }

    public void setZgdwclass(Integer zgdwclass) {
        this.zgdwclass = zgdwclass;
    }

    public String getZgdwname() {
        return zgdwname;
    }

    public void setZgdwname(String zgdwname) {
        this.zgdwname = zgdwname;
    }

    public Integer getPeople() {
        return people;
    }

    public void setPeople(Integer people) {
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

    /**
     * Returns null when unset, so a check such as getLxrtelstate() == 1 throws
     * NullPointerException while unboxing.
     */
    public Integer getLxrtelstate() {
        return lxrtelstate;
    }

    public void setLxrtelstate(Integer lxrtelstate) {
        this.lxrtelstate = lxrtelstate;
    }

    public Integer getLxrphonestate() {
        return lxrphonestate;
    }

    public void setLxrphonestate(Integer lxrphonestate) {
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

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    /**
     * Longitude, like lat, is held as text. Any distance calculation must parse both to numbers
     * first, and a null or malformed value only surfaces at that parse.
     */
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

    /**
     * systime is a separate string from time, and neither setter touches the other, so the two can
     * disagree.
     */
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

    public double getJuli() {
        return juli;
    }

    /**
     * juli is never derived here from lng and lat; it keeps whatever value was last set. A fresh
     * instance reads 0.0, so 0.0 can mean either unset or zero distance.
     */
    public void setJuli(double juli) {
        this.juli = juli;
    }

    /**
     * Holds display text that callers set separately from the guojia code. For example, after
     * setGuojia(2) alone, this getter still returns null or the old text.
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

    /**
     * Declared as Object, so the stored reference comes back with no cast. Callers must know the
     * concrete type and cast it themselves, and a wrong guess fails with ClassCastException at
     * their cast.
     */
    public Object getFwclassArr() {
        return fwclassArr;
    }

    public void setFwclassArr(Object fwclassArr) {
        this.fwclassArr = fwclassArr;
    }

    public Object getFwhangyeArr() {
        return fwhangyeArr;
    }

    public void setFwhangyeArr(Object fwhangyeArr) {
        this.fwhangyeArr = fwhangyeArr;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * activeLength is a Long and may be null, while activeNums is a primitive int defaulting to 0.
     * The two counters therefore report an unset state differently.
     */
    public Long getActiveLength() {
        return activeLength;
    }

    public void setActiveLength(Long activeLength) {
        this.activeLength = activeLength;
    }


    public int getActiveNums() {
        return activeNums;
    }

    /**
     * Accepts any int, including negatives; the count is not bounded or checked here.
     */
    public void setActiveNums(int activeNums) {
        this.activeNums = activeNums;
    }

    public String getTeamIntroduction() {
        return teamIntroduction;
    }

    public void setTeamIntroduction(String teamIntroduction) {
        this.teamIntroduction = teamIntroduction;
    }

    public int getIsActive() {
        return isActive;
    }

    /**
     * Any int is stored; the class defines no allowed values, so what a given number means is left
     * to callers.
     */
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }
}
