package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.entity.WorkKeyBean;

import java.io.Serializable;
import java.util.UUID;

/**
 * 工作密钥<br>
 * <br>
 *
 */
public class WorkKey implements Cloneable, Serializable {
    /**
     * 默认版本ID
     */
    private static final long serialVersionUID = -3912557748152455602L;

    /**
     * 加密工作密钥
     */
    public static final int TYPE_ENCRYPTION = 0;

    /**
     * 完整性校验工作密钥
     */
    public static final int TYPE_INTEGRITY = 1;

    /**
     * 工作密钥类型数量
     */
    public static final int NUM_OF_TYPE = 2;

    /**
     * 查询条件：全部
     */
    public static final int TYPE_ALL = -1;

    /**
     * 明文工作密钥长度，单位Byte
     */
    private static final int PLAIN_KEY_LENGTH = 128;

    /**
     * 工作密钥ID。<br>
     */
    private String id = "";

    /**
     * 工作密钥类型。<br>
     */
    private int type;

    /**
     * 域实例。<br>
     */
    private Domain domain;

    /**
     * 创建时间。<br>
     */
    private long createTime;

    /**
     * 是否有效。<br>
     */
    private boolean active;

    /**
     * 工作密钥内容
     */
    private char[] value;

    /**
     * 工作密钥更新标识。<br>
     *
     */
    private static boolean isUpdate = false;

    /**
     * 构造工作密钥.<br>
     */
    public WorkKey(WorkKeyBean workKeyBean) {
        init(workKeyBean);
    }

    /**
     * 构造新生成的工作密钥.<br>
     *
     * @param domainName 域名
     * @param keyType    密钥类型
     */
    public WorkKey(String domainName, int keyType) {
        String uuid = UUID.randomUUID().toString();
        long createTime = System.currentTimeMillis();
        char[] randomKey = null;
        char[] encryptValue = null;
        try {
            // 128 random bytes become 256 hex chars, which are encrypted under the root key; only
            // the ciphertext is kept.
            byte[] key = Util.getRandom(PLAIN_KEY_LENGTH);
            if ((key != null) && (key.length > 0)) {
                randomKey = EncryptHelper.parseByte2HexChars(key);
                encryptValue = encrypt(randomKey);
            }
        } finally {
            // Clears the plaintext hex chars even when encryption throws; if getRandom gives null,
            // the value stays null.
            Crypter.erase(randomKey);
        }
        WorkKeyBean workKeyBean = new WorkKeyBean();
        workKeyBean.setId(uuid);
        workKeyBean.setCreateTime(createTime);
        workKeyBean.setActive(true);
        workKeyBean.setValue(encryptValue);
        workKeyBean.setType(keyType);
        workKeyBean.setDomainName(domainName);
        init(workKeyBean);
    }

    /**
     * 获取明文工作密钥
     *
     * @return 明文的工作密钥
     */
    public char[] getPlainKey() {
        return decrypt();
    }

    /**
     * 更新工作密钥
     *
     * @return 是否更新成功
     */
    public boolean update() {
        boolean result = false;
        // The updating flag is one static shared by every WorkKey, so only one key update runs at
        // a time, and none runs while the root key is updating; the check and set are not atomic.
        if (isUpdating() || RootKeyUpdater.isUpdating()) {
            return result;
        }
        setUpdating(true);
        try {
            KeyUpdateHandler handler = domain.getUpdateHandler();
            // A handler may veto the update; with no handler, the update always goes ahead.
            if (handler == null || handler.doBeforeUpdate(domain.getName())) {

                // The old key is saved as inactive before the replacement exists; if the new key
                // later fails to save or the hook fails, the old key is saved as active again.
                this.active = false;
                // 保存到数据库
                KeyStore keyStore = KeyStore.getInstance();
                keyStore.save(this);
                // 生成新的工作密钥
                WorkKey newKey = new WorkKey(domain.getName(), this.type);

                result = keyStore.save(newKey);
                if (result && handler != null) {
                    result = handler.doAfterUpdate(domain.getName());
                }
                // 更新当前对象
                if (result) {
                    // This object takes on the new key's identity only after the save and the
                    // after-update hook both succeed, so type and domain stay the same.
                    this.id = newKey.id;
                    this.active = newKey.active;
                    this.value = newKey.value;
                    this.createTime = newKey.createTime;
                } else {
                    // The old key is made active again. The store keeps the newer of two active
                    // keys, so the new key is saved inactive first.
                    newKey.active = false;
                    keyStore.save(newKey);
                    this.active = true;
                    keyStore.save(this);
                }
            }
        } finally {
            // Cleared in finally so an exception cannot leave every later update blocked.
            setUpdating(false);
        }
        return result;
    }

    /**
     * 获取工作密钥ID。<br>
     *
     * @return 工作密钥ID
     */
    public String getId() {
        return id;
    }

    /**
     * 设置工作密钥ID。<br>
     *
     * @param id 工作密钥ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取工作密钥类型。<br>
     *
     * @return 工作密钥类型
     */
    public int getType() {
        return type;
    }

    /**
     * 设置工作密钥类型。<br>
     *
     * @param type 工作密钥类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取创建时间。<br>
     *
     * @return 创建时间
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 设置创建时间。<br>
     *
     * @param createTime 创建时间
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取是否有效。<br>
     *
     * @return true 表示有效false 表示无效
     */
    public boolean isActive() {
        return active;
    }

    /**
     * 设置是否有效。<br>
     *
     * @param active 是否有效
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 获取工作密钥内容
     *
     * @return 工作密钥内容
     */
    public char[] getValue() {
        return value;
    }

    /**
     * 设置工作密钥内容
     *
     * @param value 工作密钥内容
     */
    public void setValue(char[] value) {
        this.value = value;
    }

    /**
     * 获取域实例。<br>
     *
     * @return 域实例
     */
    public Domain getDomain() {
        return domain;
    }

    /**
     * 设置域实例。<br>
     *
     * @param domain 域实例
     */
    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the value array and domain are shared with the original.
        return super.clone();
    }

    /**
     * 加密工作密钥内容
     *
     * @param plainValue 明文工作密钥
     * @return 密文工作密钥
     */
    private char[] encrypt(char[] plainValue) {
        Crypter crypter = CrypterFactory.getCrypter();
        return crypter.encryptByRootKey(plainValue);
    }

    /**
     * 解密工作密钥内容
     *
     * @return 明文工作密钥
     */
    private char[] decrypt() {
        Crypter crypter = CrypterFactory.getCrypter();
        return crypter.decryptByRootKey(value);
    }

    /**
     * 构造工作密钥对象
     *
     * @param wkb 工作密钥数据对象
     */
    private void init(WorkKeyBean wkb) {
        this.id = wkb.getId();
        // Only the domain name is stored in the bean; the Domain instance is looked up again on
        // every init.
        this.domain = Domain.getByName(wkb.getDomainName());
        this.type = wkb.getType();
        this.createTime = wkb.getCreateTime();
        this.active = wkb.isActive();
        this.value = wkb.getValue();
        // 添加RootKey数据更新通知处理类
        RootKeyUpdater.getInstance().addHandler(RKUpdateHandler.class.getName());
    }

    /**
     * 设置是否正在更新密钥。<br>
     *
     * @param isUpd 是否正在更新密钥
     */
    private static void setUpdating(boolean isUpd) {
        isUpdate = isUpd;
    }

    /**
     * 获取是否正在更新密钥。<br>
     *
     * @return isUpd 是否正在更新密钥
     */
    public static boolean isUpdating() {
        return isUpdate;
    }
}
