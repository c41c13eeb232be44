/*
 * Keeps one in-memory XML keystore, parsed from the file named by an application property, and
 * turns its entries into WorkKey objects. Lookups take a thread read lock and query the DOM with
 * XPath. save changes the DOM under the thread write lock, then writes the whole document back to
 * the file under a cross-process write lock. init must run before anything else: it resolves the
 * path, obtains the process and thread lock pairs, creates an empty keystore file when needed and
 * parses it on a worker thread with a timeout. reload either re-parses the same file or runs init
 * again for a new path.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.entity.WorkKeyBean;
import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.framework.AppProperties;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class KeyStore {

    /**
     * Property naming the keystore file. init and reload pass its value through
     * Util.toAbsolutePath, and reload compares the result with the path in use to choose between
     * re-parsing and re-initialising.
     */
    public static final String PROP_KEYSTORE = "crypt_keystore";

    public static final String PROP_KEYSTORE_LOAD_TIMEOUT = "crypt_keystore_load_timeout";

    /**
     * Used by loadKeyStore when the timeout property is not given: 10000 ms, that is ten seconds,
     * to parse the file.
     */
    private static final int DEFAULT_KEYSTORE_LOAD_TIMEOUT = 10000;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile KeyStore instance = null;

    /**
     * Read and write views of one ReentrantReadWriteLock. They are created only on the first init
     * and kept when init runs again from reload, so a thread holding the write lock across
     * re-initialisation still holds the same lock.
     */
    private Lock threadReadLock;
    private Lock threadWriteLock;
    /**
     * Cross-process pair taken from the ProcessLocker cache and assigned again on every init.
     */
    private ProcessLocker processWriteLock = null;
    private ProcessLocker processReadLock = null;
    private String keystorePath;
    /**
     * Parsed keystore shared by all methods; loadKeyStore leaves it null when parsing fails, is
     * interrupted or times out.
     */
    private Document xmlDocOfKeystore;

    private KeyStore() {
        init();
    }

    /**
     * The unsynchronized test skips the class lock once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from constructing two instances.
     */
    public static KeyStore getInstance() {
        if (instance == null) {
            synchronized (KeyStore.class) {
                if (instance == null) {
                    instance = new KeyStore();
                }
            }
        }

        return instance;
    }

    /**
     * 加载keystore.
     *
     * @param domain
     *            - 业务域
     * @param keyType
     *            - 加密秘钥类型
     * @return 工作秘钥
     */
    public WorkKey load(String domain, int keyType) {
        // Returns the active key of the given domain and type, or null when the domain, the key
        // type or an active value is missing. For example, domain "a" and type 1 select the first
        // value with active='true' under domain[@name='a']/key[@type='1'].
        WorkKey workKey = null;

        try {
            this.threadReadLock.lock();
            Node domainNode = getDomainNode(domain);
            if (domainNode == null) {
                return workKey;
            }

            Node keyNode = getKeyNode(domainNode, String.valueOf(keyType));
            if (keyNode == null) {
                return workKey;
            }

            Node valueNode = getActiveValueNode(keyNode);
            if (valueNode == null) {
                return workKey;
            }

            String id = Util.getNodeAttr(valueNode, "id");
            // A createTime that is not a decimal long makes parseLong throw, and the finally block
            // still releases the read lock.
            long createTime = Long.parseLong(Util.getNodeAttr(valueNode, "createTime"));
            String cipherKey = Util.getNodeValue(valueNode);

            WorkKeyBean workKeyBean = new WorkKeyBean();
            workKeyBean.setId(id);
            workKeyBean.setDomainName(domain);
            workKeyBean.setType(keyType);
            workKeyBean.setCreateTime(createTime);
            // The value was found through the active='true' query, so the flag is set without
            // reading the attribute.
            workKeyBean.setActive(true);
            workKeyBean.setValue(cipherKey.toCharArray());
            workKey = new WorkKey(workKeyBean);
        } finally {
            EncryptHelper.threadUnlock(this.threadReadLock);
        }

        return workKey;
    }

    /**
     * 加载秘钥.
     *
     * @param id
     *            - 秘钥ID
     * @return WorkKey
     */
    public WorkKey load(String id) {

        // Finds the value by id anywhere in the document, then climbs two parents to reach its key
        // and domain elements. The domain name and type therefore come from the tree, not from the
        // caller, and null is returned when the id is not found.
        WorkKey workKey = null;

        try {
            this.threadReadLock.lock();
            Node valueNode = getValueNodeById(id);
            if (valueNode == null) {
                return workKey;
            }

            Node keyNode = valueNode.getParentNode();
            if (keyNode == null) {
                return workKey;
            }

            Node domainNode = keyNode.getParentNode();
            if (domainNode == null) {
                return workKey;
            }

            String domain = Util.getNodeAttr(domainNode, "name");
            int keyType = Integer.parseInt(Util.getNodeAttr(keyNode, "type"));
            long createTime = Long.parseLong(Util.getNodeAttr(valueNode, "createTime"));
            // Boolean.valueOf yields true only for "true" in any letter case, so a missing or
            // malformed flag loads as inactive.
            boolean active = Boolean.valueOf(Util.getNodeAttr(valueNode, "active"));
            String cipherKey = Util.getNodeValue(valueNode);

            WorkKeyBean workKeyBean = new WorkKeyBean();
            workKeyBean.setId(id);
            workKeyBean.setDomainName(domain);
            workKeyBean.setType(keyType);
            workKeyBean.setCreateTime(createTime);
            workKeyBean.setActive(active);
            workKeyBean.setValue(cipherKey.toCharArray());
            workKey = new WorkKey(workKeyBean);
        } finally {
            EncryptHelper.threadUnlock(this.threadReadLock);
        }

        return workKey;
    }

    /**
     * 加载KeyStore里所有的秘钥.
     *
     * @return 秘钥
     */
    public List<WorkKey> loadAll() {
        return loadKeysByStatus(KeyStatus.ALL_STATUS);
    }

    /**
     * 加载KeyStore里所有的激活秘钥.
     *
     * @return 秘钥
     */
    public List<WorkKey> loadAllActive() {
        return loadKeysByStatus(KeyStatus.ACTIVE);
    }

    /**
     * 加载指定域的秘钥
     * 
     * @param domain 工作秘钥所对应的域
     * @return 秘钥
     */
    public List<WorkKey> loadAll(String domain) {

        // Returns null when the domain does not exist, and an empty list when it exists but holds
        // no values.
        List<WorkKey> workKeyList;
        try {
            this.threadReadLock.lock();
            Node domainNode = getDomainNode(domain);
            if (domainNode == null) {
                return null;
            }

            workKeyList = new LinkedList<WorkKey>();
            // Only key types 0 and 1 are scanned, while loadAll() returns every type. For example,
            // with key elements of type 0 and 5, only the values under type 0 are returned.
            for (int keyType = 0; keyType < 2; keyType++) {
                Node keyNode = getKeyNode(domainNode, String.valueOf(keyType));
                if (keyNode == null) {
                    continue;
                }

                // getValueNodes returns null instead of an empty list, hence the check. Values
                // arrive in document order, which puts the most recently inserted first because
                // addValueNode prepends.
                List<Node> valueNodes = getValueNodes(keyNode);
                if (valueNodes == null) {
                    continue;
                }

                for (Node valueNode : valueNodes) {
                    String id = Util.getNodeAttr(valueNode, "id");

                    long createTime = Long.parseLong(Util.getNodeAttr(valueNode, "createTime"));
                    boolean active = Boolean.valueOf(Util.getNodeAttr(valueNode, "active"));
                    String cipherKey = Util.getNodeValue(valueNode);

                    WorkKeyBean workKeyBean = new WorkKeyBean();
                    workKeyBean.setId(id);
                    workKeyBean.setDomainName(domain);
                    workKeyBean.setType(keyType);
                    workKeyBean.setCreateTime(createTime);
                    workKeyBean.setActive(active);
                    workKeyBean.setValue(cipherKey.toCharArray());
                    WorkKey workKey = new WorkKey(workKeyBean);

                    workKeyList.add(workKey);
                }
            }
        } finally {
            EncryptHelper.threadUnlock(this.threadReadLock);
        }

        return workKeyList;
    }

    /**
     * 保存.
     *
     * @param key
     *            - 工作秘钥
     * @return 是否保存成功
     */
    public boolean save(WorkKey key) {
        try {
            String id = key.getId();
            String domain = key.getDomain().getName();
            String type = String.valueOf(key.getType());
            String createTime = String.valueOf(key.getCreateTime());
            String cipherValue = String.valueOf(key.getValue());

            // The lock is taken after the key's fields are read. Everything from the lookup to the
            // file write then runs under the thread write lock, so readers never see a half-built
            // domain or key element.
            this.threadWriteLock.lock();
            Node domainNode = getDomainNode(domain);
            Node keyNode;
            // A new domain has no key elements yet, so a key element is created with it.
            if (domainNode == null) {
                domainNode = addDomainNode(domain);
                keyNode = addKeyNode(domainNode, type);
            } else {
                keyNode = getKeyNode(domainNode, type);
                if (keyNode == null) {
                    keyNode = addKeyNode(domainNode, type);
                }
            }

            // Only the newer of the incoming key and the current active value stays active. With
            // an active value of createTime 200, an incoming active key of 100 is saved inactive,
            // and the WorkKey object itself is changed. An incoming key of 200 or 300 stays
            // active, and the old value is set to active='false'.
            if (key.isActive()) {
                Node activeValueNode = getActiveValueNode(keyNode);
                if (activeValueNode != null) {
                    long activeKeyCreateTime = Long.parseLong(Util
                            .getNodeAttr(activeValueNode, "createTime"));
                    if (key.getCreateTime() < activeKeyCreateTime) {
                        key.setActive(false);
                    } else {
                        ((Element) activeValueNode).setAttribute("active", "false");
                    }
                }
            }

            String active = String.valueOf(key.isActive());
            // Ids are looked up across the whole document. A match is updated in place: only its
            // flag and cipher text change, while its createTime and parent stay as they were.
            // Otherwise a new value goes to the front of this key element.
            Node valueNode = getValueNodeById(id);
            if (valueNode == null) {
                addValueNode(keyNode, id, createTime, active, cipherValue);
            } else {
                updateValueNode(valueNode, active, cipherValue);
            }

            // The process write lock is held only for the file write, and the result of
            // Util.storeToXml becomes the return value.
            this.processWriteLock.lock();
            return Util.storeToXml(this.xmlDocOfKeystore, this.keystorePath);
        } finally {
            EncryptHelper.unlock(this.threadWriteLock, this.processWriteLock);
        }
    }

    /**
     * 重新加载Keystore.
     */
    public void reload() {
        // The property is read again on each call; an unset or empty value is treated as the
        // current path.
        String currentKeyStorePath = AppProperties.get(PROP_KEYSTORE);
        String keyStorePath = null;
        if (currentKeyStorePath != null && !currentKeyStorePath.isEmpty()) {
            keyStorePath = Util.toAbsolutePath(currentKeyStorePath);
        }

        // For the same path, the file is re-parsed under both write locks so that changes written
        // by other processes become visible.
        if (keyStorePath == null || keyStorePath.equals(keystorePath)) {
            try {
                this.threadWriteLock.lock();
                this.processWriteLock.lock();
                this.xmlDocOfKeystore = Util.loadFromXML(this.keystorePath);
            } finally {
                EncryptHelper.unlock(this.threadWriteLock, this.processWriteLock);
            }
        } else {
            try {
                this.threadWriteLock.lock();
                // For a new path, init runs with the thread write lock already held and takes it
                // again inside. This works because the write lock of ReentrantReadWriteLock is
                // reentrant and init reuses the existing lock objects.
                init();
            } finally {
                EncryptHelper.threadUnlock(this.threadWriteLock);
            }
            // Runs after the write lock is released, once the document for the new path is in
            // place.
            Domain.clearCache();
        }
    }

    /**
     * 清除Keystore文件中的所有密钥数据
     */
    public void clear() {
        // Replaces the keystore file with one holding only the root element, and swaps in a
        // matching empty document, under both write locks.
        try {
            this.threadWriteLock.lock();
            this.processWriteLock.lock();

            Util.deleteFile(this.keystorePath);

            File file = new File(this.keystorePath);
            if (!file.createNewFile()) {
            }

            // An IOException from createNewFile skips this step, so the in-memory document is not
            // replaced.
            this.xmlDocOfKeystore = initEmptyKeyStore();
        } catch (IOException e) {
            // ignore
        } finally {
            EncryptHelper.unlock(this.threadWriteLock, this.processWriteLock);
        }
    }

    private void init() {
        // The thread and process locks must exist before createKeystoreFileIfNecessary and
        // loadKeyStore, which both take them.
        this.keystorePath = AppProperties.get(PROP_KEYSTORE);
        if (this.keystorePath != null && this.keystorePath.isEmpty()) {
        }
        this.keystorePath = Util.toAbsolutePath(this.keystorePath);

        // The lock file is named from Util.getSecureHash of a fixed label plus ".plock", and
        // ProcessLocker keeps one instance per name.
        ProcessLocker processLock = ProcessLocker
                .getInstance(Util.getSecureHash("KeyStore") + ".plock");
        this.processWriteLock = processLock.getWriteLock();
        this.processReadLock = processLock.getReadLock();
        // The existing pair is kept on a later init, which matters because reload calls init while
        // holding the write lock.
        if (this.threadReadLock == null) {
            ReadWriteLock lock = new ReentrantReadWriteLock();
            this.threadReadLock = lock.readLock();
            this.threadWriteLock = lock.writeLock();
        }
        // Must come before loading, since loadKeyStore parses whatever is at the path.
        createKeystoreFileIfNecessary();
        this.xmlDocOfKeystore = loadKeyStore();
    }

    private void createKeystoreFileIfNecessary() {
        // The first check runs without locks to avoid locking in the usual case. The second, under
        // both write locks, prevents overwriting a file that another thread or process created in
        // between.
        if (!hasValidKeyStoreFile()) {
            try {
                this.threadWriteLock.lock();
                this.processWriteLock.lock();
                // 双重条件确认，正常情况下不用到第二次判断
                if (!hasValidKeyStoreFile()) {
                    // The returned document is not kept; init reads the file back through
                    // loadKeyStore.
                    initEmptyKeyStore();
                }
            } finally {
                EncryptHelper.unlock(this.threadWriteLock, this.processWriteLock);
            }
        }
    }

    /**
     * A zero-length file counts as missing, so an empty file is rewritten with a root element.
     */
    private boolean hasValidKeyStoreFile() {
        File keystoreFile = new File(this.keystorePath);
        return keystoreFile.exists() && keystoreFile.length() > 0;
    }

    /**
     * Builds a document holding only an empty keystore root element, writes it to the path and
     * returns it. When no DocumentBuilder can be configured, it returns null and storeToXml is
     * skipped.
     */
    private Document initEmptyKeyStore() {
        Document document;
        try {
            File keystoreFile = new File(this.keystorePath);

            EncryptHelper.createFile(keystoreFile);
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            // root nodes
            document = docBuilder.newDocument();
            Element rootElement = document.createElement("keystore");
            document.appendChild(rootElement);
            Util.storeToXml(document, this.keystorePath);
        } catch (ParserConfigurationException e) {
            document = null;
        }

        return document;
    }

    private Document loadKeyStore() {
        // Parsing runs on its own thread so that a slow file read can be abandoned after the
        // timeout.
        Callable<Document> loadTask = new Callable<Document>() {
            @Override
            public Document call() throws Exception {
                return Util.loadFromXML(KeyStore.this.keystorePath);
            }
        };
        Document document = null;
        ExecutorService executor = null;
        try {
            // The thread write lock keeps local readers and writers out while the document is
            // replaced. The process read lock is taken instead of the write lock because the file
            // is only read here.
            this.threadWriteLock.lock();
            this.processReadLock.lock();
            InnerThreadFactory tempThradFactory = new InnerThreadFactory();
            executor = Executors.newSingleThreadExecutor(tempThradFactory);
            Future<Document> future = executor.submit(loadTask);
            // The timeout is in milliseconds; an unset property gives 10000.
            int timeout = AppProperties.getAsInt(PROP_KEYSTORE_LOAD_TIMEOUT,
                    DEFAULT_KEYSTORE_LOAD_TIMEOUT);
            // Interruption, a failure inside the parse and a timeout all end with a null document
            // instead of an exception.
            document = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            document = null;
        } catch (ExecutionException e) {
            document = null;
        } catch (TimeoutException e) {
            document = null;
        } finally {
            try {
                if (executor != null) {
                    // shutdownNow interrupts a parse still running after a timeout, and its daemon
                    // thread cannot keep the JVM alive either way.
                    executor.shutdownNow();
                }
            } finally {
                // The nested finally releases both locks even if shutting down the executor
                // throws.
                EncryptHelper.unlock(this.threadWriteLock, this.processReadLock);
            }
        }

        return document;
    }

    private List<WorkKey> loadKeysByStatus(KeyStatus status) {
        // Walks every key element in all domains, taking the domain name from its parent and the
        // type from its own attribute. It then selects that key's values with the status XPath
        // relative to the key. An empty keystore gives an empty list.
        List<WorkKey> allKeys = new LinkedList<WorkKey>();
        try {
            this.threadReadLock.lock();
            NodeList keyList = Util.searchByXPath(this.xmlDocOfKeystore, "//key");
            int size = keyList.getLength();
            for (int i = 0; i < size; i++) {
                Node keyNode = keyList.item(i);

                String domainName = Util.getNodeAttr(keyNode.getParentNode(), "name");
                int type = Integer.parseInt(Util.getNodeAttr(keyNode, "type"));

                String valueXpath = getValueXPathByStatus(status);
                NodeList valueList = Util.searchByXPath(keyNode, valueXpath);
                int valueSize = valueList.getLength();
                for (int j = 0; j < valueSize; j++) {
                    Node valueNode = valueList.item(j);
                    String id = Util.getNodeAttr(valueNode, "id");
                    long createTime = Long.parseLong(Util.getNodeAttr(valueNode, "createTime"));
                    boolean active = Boolean.valueOf(Util.getNodeAttr(valueNode, "active"));
                    String cipherValue = Util.getNodeValue(valueNode);

                    WorkKeyBean workKeyBean = new WorkKeyBean();
                    workKeyBean.setId(id);
                    workKeyBean.setDomainName(domainName);
                    workKeyBean.setType(type);
                    workKeyBean.setCreateTime(createTime);
                    workKeyBean.setActive(active);
                    workKeyBean.setValue(cipherValue.toCharArray());

                    WorkKey workKey = new WorkKey(workKeyBean);
                    allKeys.add(workKey);
                }
            }
        } finally {
            EncryptHelper.threadUnlock(this.threadReadLock);
        }
        return allKeys;
    }

    private String getValueXPathByStatus(KeyStatus status) {
        // Maps a status to an XPath relative to a key element. "value" with no predicate matches
        // every value and is also the fallback.
        String valueXpath = "value";
        switch (status) {
        case ACTIVE:
            valueXpath = "value[@active='true']";
            break;
        case INACTIVE:
            valueXpath = "value[@active='false']";
            break;
        case ALL_STATUS:
            valueXpath = "value";
            break;
        default:
            break;
        }

        return valueXpath;
    }

    private Node getDomainNode(String domain) {
        // The domain name is inserted into the expression as text, and the first matching domain
        // element is returned.
        String xpath = "/keystore/domain[@name='DOMAIN_NAME']";
        xpath = xpath.replace("DOMAIN_NAME", domain);
        return (Node) Util.searchByXPath(this.xmlDocOfKeystore, xpath, XPathConstants.NODE);
    }

    private Node addDomainNode(String name) {
        Element domainNode = this.xmlDocOfKeystore.createElement("domain");
        domainNode.setAttribute("name", name);
        this.xmlDocOfKeystore.getDocumentElement().appendChild(domainNode);

        return domainNode;
    }

    private Node getKeyNode(Node domainNode, String type) {
        // The expression is absolute, so it is evaluated from the document root even though
        // domainNode is passed as context. The domain name is read back from the node itself.
        String xpath = "/keystore/domain[@name='DOMAIN_NAME']/key[@type='KEY_TYPE']";
        String domainName = Util.getNodeAttr(domainNode, "name");
        xpath = xpath.replace("DOMAIN_NAME", domainName).replace("KEY_TYPE", type);
        return (Node) Util.searchByXPath(domainNode, xpath, XPathConstants.NODE);
    }

    private Node addKeyNode(Node domainNode, String type) {
        Element keyNode = this.xmlDocOfKeystore.createElement("key");
        keyNode.setAttribute("type", type);
        domainNode.appendChild(keyNode);

        return keyNode;
    }

    private Node getActiveValueNode(Node keyNode) {
        // Returns the first active value in document order. Because new values are prepended, that
        // is the most recently inserted one if several are active.
        String xpath = "/keystore/domain[@name='DOMAIN_NAME']/key[@type='KEY_TYPE']/value[@active='true']";

        String domainName = Util.getNodeAttr(keyNode.getParentNode(), "name");
        String keyType = Util.getNodeAttr(keyNode, "type");
        xpath = xpath.replace("DOMAIN_NAME", domainName).replace("KEY_TYPE", keyType);

        return (Node) Util.searchByXPath(keyNode, xpath, XPathConstants.NODE);
    }

    private List<Node> getValueNodes(Node keyNode) {
        // Returns null, not an empty list, when the key element has no values; otherwise it copies
        // the NodeList into an ArrayList sized to its length.
        String xpath = "/keystore/domain[@name='DOMAIN_NAME']/key[@type='KEY_TYPE']/value";

        String domainName = Util.getNodeAttr(keyNode.getParentNode(), "name");
        String keyType = Util.getNodeAttr(keyNode, "type");
        xpath = xpath.replace("DOMAIN_NAME", domainName).replace("KEY_TYPE", keyType);
        NodeList nodes = Util.searchByXPath(keyNode, xpath);

        int length = nodes.getLength();
        List<Node> valueNodes = null;
        if (length == 0) {
            return valueNodes;
        }

        valueNodes = new ArrayList<Node>(length);
        for (int i = 0; i < length; i++) {
            Node node = nodes.item(i);
            valueNodes.add(node);
        }

        return valueNodes;
    }

    private Node getValueNodeById(String id) {
        // "//value" searches the whole document, so for save and load(String) an id names one
        // value across all domains and types; the first match wins.
        String xpath = "//value[@id='ID']";

        xpath = xpath.replace("ID", id);

        return (Node) Util.searchByXPath(this.xmlDocOfKeystore, xpath, XPathConstants.NODE);
    }

    private Node addValueNode(Node keyNode, String id, String createTime,
            String active, String cipherValue) {

        Element valueNode = this.xmlDocOfKeystore.createElement("value");
        valueNode.setAttribute("id", id);
        valueNode.setAttribute("createTime", createTime);
        valueNode.setAttribute("active", active);
        valueNode.setTextContent(cipherValue);

        // Prepending keeps the newest value first. When the key element has no children,
        // getFirstChild returns null and insertBefore then appends.
        keyNode.insertBefore(valueNode, keyNode.getFirstChild());

        return valueNode;
    }

    private Node updateValueNode(Node valueNode, String active, String cipherValue) {
        // Only the active flag and the text are replaced; id and createTime are left as stored.
        Element valueElement = (Element) valueNode;
        valueElement.setAttribute("active", active);
        valueElement.setTextContent(cipherValue);

        return valueNode;
    }

    /**
     * Makes daemon threads, so a parse thread stuck past its timeout does not keep the JVM from
     * exiting.
     */
    private static final class InnerThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }
    }

    /**
     * Selects which values loadKeysByStatus returns; the public methods here use only ACTIVE and
     * ALL_STATUS.
     */
    private enum KeyStatus {
        /**
         * the status of key are active, inactive or both.
         */
        ACTIVE, INACTIVE, ALL_STATUS
    }
}
