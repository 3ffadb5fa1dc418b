/*
 * Carries one payment order as the server returns it: the amount, order identifiers, a callback
 * address, two groups of merchant and signing fields for different payment channels, redirect
 * links and the paid status. Almost every String field starts as an empty string, so an unset
 * value reads as "" rather than null; app_id starts as null. isPaidSuccess turns paid_status into
 * a yes or no answer, and toString renders the order as text.
 */
package com.app.model.protocol;

public class PaymentsP extends BaseProtocol {
	public static final long serialVersionUID = 6701566551010598840L;

	/**
	 * Instance constants rather than static ones, so each object carries them and toString prints
	 * them. paid_status defaults to 0, the same as this value, so a new order reads as waiting.
	 */
	public final int PAID_STATUS_WAIT=0;
	
	/**
	 * The only paid_status value that isPaidSuccess accepts.
	 */
	public final int PAID_STATUS_SUCCESS=1;
	
	/**
	 * 金额
	 */
	public float amount=0;
	
	
	/**
	 * 支付ID
	 */
	public String payment_id="";
	
	/**
	 * 支付编号
	 */
	public String payment_no="";
	
    /**
     * 异步返回地址
     */
    public String notify_url="";
    
    /**
     * 公钥
     */
    public String public_key="";
    
    /**
     * 私钥
     */
    public String secret_key="";
    
    
    /**
     * 商户ID
     */
    public String partner="";
    
    /**
     * 卖家支付宝账号
     */
    public String seller="";
    
    /**
     * 商品名称
     */
    public String product_name="";
    
    /**
     * 应用ID（微信）
     */
    public String appid="";
    
    /**
     * 随机字符串
     */
    public String noncestr="";
    
    /**
     * 商家向财付通申请的商家id
     */
    public String partnerid="";
    
    /**
     * 预支付订单
     */
    public String prepayid="";
    
    
    /**
     * 时间戳
     */
    public String timestamp="";
    
    
    /**
     * 签名
     */
    public String sign="";
    
    /**
     * 扩展字段
     */
    public String package_value="";
    
    
    /**
     * 跳转的支付链接
     */
    public String result_url="";
    
    
    /**
     * 订单字段
     */
    public String app_id;
    
    /**
     * 微信小程序返回
     */
    public String url="";


	/**
	 * Plain flag read through isRsa2; it is false unless set.
	 */
	public boolean rsa2=false;
    
    /**
     * 支付状态
     */
    public int paid_status=0;





	public float getAmount() {
		return amount;
	}


	public String getApp_id() {
		return app_id;
	}


	public String getAppid() {
		return appid;
	}


	public String getNoncestr() {
		return noncestr;
	}


	public String getNotify_url() {
		return notify_url;
	}


	public String getPackage_value() {
		return package_value;
	}


	public int getPaid_status() {
		return paid_status;
	}


	public String getPartner() {
		return partner;
	}


	public String getPartnerid() {
		return partnerid;
	}


	public String getPayment_id() {
		return payment_id;
	}


	public String getPayment_no() {
		return payment_no;
	}


	public String getPrepayid() {
		return prepayid;
	}


	public String getProduct_name() {
		return product_name;
	}


	public String getPublic_key() {
		return public_key;
	}


	public String getResult_url() {
		return result_url;
	}


	public String getSecret_key() {
		return secret_key;
	}


	public String getSeller() {
		return seller;
	}


	public String getSign() {
		return sign;
	}


	public String getTimestamp() {
		return timestamp;
	}


	public String getUrl() {
		return url;
	}


	/**
	 * True only when paid_status equals PAID_STATUS_SUCCESS. A status of 1 gives true; 0 (the
	 * default) or any other code, such as 2, gives false, so every status other than success
	 * counts as not paid.
	 */
	public boolean isPaidSuccess() {
		return paid_status==PAID_STATUS_SUCCESS;
	}

	public boolean isRsa2() {
		return rsa2;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}


	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}


	public void setAppid(String appid) {
		this.appid = appid;
	}


	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}


	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}


	public void setPackage_value(String package_value) {
		this.package_value = package_value;
	}


	public void setPaid_status(int paid_status) {
		this.paid_status = paid_status;
	}


	public void setPartner(String partner) {
		this.partner = partner;
	}


	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}


	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}


	public void setPayment_no(String payment_no) {
		this.payment_no = payment_no;
	}


	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}


	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}


	public void setPublic_key(String public_key) {
		this.public_key = public_key;
	}


	public void setResult_url(String result_url) {
		this.result_url = result_url;
	}


	public void setRsa2(boolean rsa2) {
		this.rsa2 = rsa2;
	}


	public void setSecret_key(String secret_key) {
		this.secret_key = secret_key;
	}


	public void setSeller(String seller) {
		this.seller = seller;
	}


	public void setSign(String sign) {
		this.sign = sign;
	}


	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}


	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Lists the status constants and every field except app_id and rsa2, so those two never appear
	 * in text built from it. secret_key shows as "***" unless it is empty.
	 */
	@Override
	public String toString() {
		// The text is joined by plain concatenation, so a String field set to null prints as
		// payment_id='null' instead of payment_id=''. amount prints in float form, e.g. 12.5 or
		// 0.0.
		return "PaymentsP{" +
				"PAID_STATUS_WAIT=" + PAID_STATUS_WAIT +
				", PAID_STATUS_SUCCESS=" + PAID_STATUS_SUCCESS +
				", amount=" + amount +
				", payment_id='" + payment_id + '\'' +
				", payment_no='" + payment_no + '\'' +
				", notify_url='" + notify_url + '\'' +
				", public_key='" + public_key + '\'' +
				", secret_key='" + (secret_key == null || secret_key.isEmpty() ? "" : "***") + '\'' +
				", partner='" + partner + '\'' +
				", seller='" + seller + '\'' +
				", product_name='" + product_name + '\'' +
				", appid='" + appid + '\'' +
				", noncestr='" + noncestr + '\'' +
				", partnerid='" + partnerid + '\'' +
				", prepayid='" + prepayid + '\'' +
				", timestamp='" + timestamp + '\'' +
				", sign='" + sign + '\'' +
				", package_value='" + package_value + '\'' +
				", result_url='" + result_url + '\'' +
				", url='" + url + '\'' +
				", paid_status=" + paid_status +
				'}';
	}
}
