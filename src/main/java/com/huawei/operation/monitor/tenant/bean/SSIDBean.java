/*
 * Holds one SSID's configuration as a tree of plain data holders with no logic of their own. The
 * top-level object carries scalar settings plus an authentication part, a policy part, VLAN
 * entries and tags. Authentication may hold a portal. The policy groups a security policy, which
 * may hold a URL filter, with two rate-limit holders. Every value goes through paired accessors
 * with no checks, so nulls, negative numbers and empty lists pass through unchanged.
 */
package com.huawei.operation.monitor.tenant.bean;

import java.util.List;

/**
 * Root of the tree. Object fields that were never set stay null and primitives default to false or
 * 0, so code reading ssidAuth, ssidPolicy, vlans or tags must handle null.
 */
public class SSIDBean
{
    private String id;
    private String name;
    private boolean enable;
    private String connectionMode;
    private boolean hideEnable;
    private int relativeRadios;
    private boolean frequencyNavigation;
    /**
     * A plain int with no range check, so 0 is both the default and a value a caller could set on
     * purpose.
     */
    private int maxUserNumber;
    private boolean userSeparation;
    /**
     * Package-private, unlike the private scalar fields above, so code in the same package can
     * reach it directly as well as through getSsidAuth; the same holds for ssidPolicy.
     */
    SSIDAuth ssidAuth;
    SSIDPolicy ssidPolicy;
    /**
     * Each entry carries its own tag list, separate from the bean-level tags field declared
     * further down.
     */
    private List<Vlan> vlans;

    /**
     * One VLAN entry. Its fields are public, so they can be written without the setters, and the
     * accessors add no checks.
     */
    public static class Vlan
    {
        public int vlanId;
        public int priority;
        public List<Tag> tags;


        public int getPriority()
        {
            return priority;
        }

        public void setPriority(int priority)
        {
            this.priority = priority;
        }

        public int getVlanId()
        {
            return vlanId;
        }

        public void setVlanId(int vlanId)
        {
            this.vlanId = vlanId;
        }

        public List<Tag> getTags()
        {
            return tags;
        }

        public void setTags(List<Tag> tags)
        {
            this.tags = tags;
        }
    }

    /**
     * Holds only a name. The same Tag type appears both in the bean's own tag list and inside each
     * Vlan.
     */
    public static class Tag
    {
        public String name;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }
    }

    /**
     * Although declared after the nested types, this is an ordinary instance field of SSIDBean,
     * independent of any Vlan's tags.
     */
    private List<Tag> tags;

    /**
     * Returns the stored list itself rather than a copy, so adding to the result changes this
     * bean.
     */
    public List<Tag> getTags()
    {
        return tags;
    }

    public void setTags(List<Tag> tags)
    {
        this.tags = tags;
    }

    public List<Vlan> getVlans()
    {
        return vlans;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * in the bean.
     */
    public void setVlans(List<Vlan> vlans)
    {
        this.vlans = vlans;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isEnable()
    {
        return enable;
    }

    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }

    public String getConnectionMode()
    {
        return connectionMode;
    }

    public void setConnectionMode(String connectionMode)
    {
        this.connectionMode = connectionMode;
    }

    public boolean isHideEnable()
    {
        return hideEnable;
    }

    public void setHideEnable(boolean hideEnable)
    {
        this.hideEnable = hideEnable;
    }

    public int getRelativeRadios()
    {
        return relativeRadios;
    }

    public void setRelativeRadios(int relativeRadios)
    {
        this.relativeRadios = relativeRadios;
    }

    public boolean isFrequencyNavigation()
    {
        return frequencyNavigation;
    }

    public void setFrequencyNavigation(boolean frequencyNavigation)
    {
        this.frequencyNavigation = frequencyNavigation;
    }

    public int getMaxUserNumber()
    {
        return maxUserNumber;
    }

    public void setMaxUserNumber(int maxUserNumber)
    {
        this.maxUserNumber = maxUserNumber;
    }

    public boolean isUserSeparation()
    {
        return userSeparation;
    }

    public void setUserSeparation(boolean userSeparation)
    {
        this.userSeparation = userSeparation;
    }

    public SSIDAuth getSsidAuth()
    {
        return ssidAuth;
    }

    public void setSsidAuth(SSIDAuth ssidAuth)
    {
        this.ssidAuth = ssidAuth;
    }

    public SSIDPolicy getSsidPolicy()
    {
        return ssidPolicy;
    }

    public void setSsidPolicy(SSIDPolicy ssidPolicy)
    {
        this.ssidPolicy = ssidPolicy;
    }

    /**
     * Authentication settings. The mode, encryption type and key are plain strings with no
     * validation here, and portal stays null unless set.
     */
    public static class SSIDAuth
    {
        public String mode;
        public String pskEncryptType;
        /**
         * Held as a plain public string and returned unchanged by getSecurityKey.
         */
        public String securityKey;
        /**
         * Package-private, so it is reachable only through the accessors or from code in this
         * package.
         */
        Portal portal;

        public String getMode()
        {
            return mode;
        }

        public void setMode(String mode)
        {
            this.mode = mode;
        }

        public String getPskEncryptType()
        {
            return pskEncryptType;
        }

        public void setPskEncryptType(String pskEncryptType)
        {
            this.pskEncryptType = pskEncryptType;
        }

        public String getSecurityKey()
        {
            return securityKey;
        }

        public void setSecurityKey(String securityKey)
        {
            this.securityKey = securityKey;
        }

        public Portal getPortal()
        {
            return portal;
        }

        public void setPortal(Portal portal)
        {
            this.portal = portal;
        }
    }

    /**
     * Portal settings. The duration in authExpire is an int, and its unit is held separately as a
     * string in authExpireUnit, so the two must be read together.
     */
    public static class Portal
    {
        public String mode;
        public boolean freeAuthEnable;
        public String authExpireUnit;
        public int authExpire;
        public int escapeStrategy;
        /**
         * The ACL template is stored both by name and by id, and nothing here keeps the two
         * matching.
         */
        public String freeAclTmplName;
        public String freeAclTmplId;

        public String getMode()
        {
            return mode;
        }

        public void setMode(String mode)
        {
            this.mode = mode;
        }

        public boolean isFreeAuthEnable()
        {
            return freeAuthEnable;
        }

        public void setFreeAuthEnable(boolean freeAuthEnable)
        {
            this.freeAuthEnable = freeAuthEnable;
        }

        public String getAuthExpireUnit()
        {
            return authExpireUnit;
        }

        public void setAuthExpireUnit(String authExpireUnit)
        {
            this.authExpireUnit = authExpireUnit;
        }

        public int getAuthExpire()
        {
            return authExpire;
        }

        public void setAuthExpire(int authExpire)
        {
            this.authExpire = authExpire;
        }

        public int getEscapeStrategy()
        {
            return escapeStrategy;
        }

        public void setEscapeStrategy(int escapeStrategy)
        {
            this.escapeStrategy = escapeStrategy;
        }

        public String getFreeAclTmplId()
        {
            return freeAclTmplId;
        }

        public void setFreeAclTmplId(String freeAclTmplId)
        {
            this.freeAclTmplId = freeAclTmplId;
        }

        public String getFreeAclTmplName()
        {
            return freeAclTmplName;
        }

        public void setFreeAclTmplName(String freeAclTmplName)
        {
            this.freeAclTmplName = freeAclTmplName;
        }
    }

    /**
     * Groups three independent sub-policies, any of which may be null. None of them is created
     * automatically.
     */
    public static class SSIDPolicy
    {
        SecurityPolicy securityPolicy;
        SSIDRateLimit ssidRateLimit;
        TerminalRateLimit terminalRateLimit;

        public SecurityPolicy getSecurityPolicy()
        {
            return securityPolicy;
        }

        public void setSecurityPolicy(SecurityPolicy securityPolicy)
        {
            this.securityPolicy = securityPolicy;
        }

        public SSIDRateLimit getSsidRateLimit()
        {
            return ssidRateLimit;
        }

        public void setSsidRateLimit(SSIDRateLimit ssidRateLimit)
        {
            this.ssidRateLimit = ssidRateLimit;
        }

        public TerminalRateLimit getTerminalRateLimit()
        {
            return terminalRateLimit;
        }

        public void setTerminalRateLimit(TerminalRateLimit terminalRateLimit)
        {
            this.terminalRateLimit = terminalRateLimit;
        }
    }

    public static class SecurityPolicy
    {
        /**
         * The security and ipsec ACL templates are each kept as an id and name pair. Like the
         * portal template, nothing ties an id to its name.
         */
        public String securityAclTmplId;
        public String securityAclTmplName;
        public String ipsecAclTmplId;
        public String ipsecAclTmplName;

        public String getSecurityAclTmplId()
        {
            return securityAclTmplId;
        }

        public void setSecurityAclTmplId(String securityAclTmplId)
        {
            this.securityAclTmplId = securityAclTmplId;
        }

        public String getSecurityAclTmplName()
        {
            return securityAclTmplName;
        }

        public void setSecurityAclTmplName(String securityAclTmplName)
        {
            this.securityAclTmplName = securityAclTmplName;
        }

        public String getIpsecAclTmplId()
        {
            return ipsecAclTmplId;
        }

        public void setIpsecAclTmplId(String ipsecAclTmplId)
        {
            this.ipsecAclTmplId = ipsecAclTmplId;
        }

        public String getIpsecAclTmplName()
        {
            return ipsecAclTmplName;
        }

        public void setIpsecAclTmplName(String ipsecAclTmplName)
        {
            this.ipsecAclTmplName = ipsecAclTmplName;
        }

        /**
         * Declared after the accessors but still a field of SecurityPolicy. It is package-private
         * like the other nested object fields and is null until set.
         */
        URLFilter urlFilter;

        public URLFilter getUrlFilter()
        {
            return urlFilter;
        }

        public void setUrlFilter(URLFilter urlFilter)
        {
            this.urlFilter = urlFilter;
        }

    }

    /**
     * enable and mode are public while urls is package-private. mode is a raw int with no range
     * check here.
     */
    public static class URLFilter
    {
        public boolean enable;
        public int mode;
        List<String> urls;

        public boolean isEnable()
        {
            return enable;
        }

        public void setEnable(boolean enable)
        {
            this.enable = enable;
        }

        public int getMode()
        {
            return mode;
        }

        public void setMode(int mode)
        {
            this.mode = mode;
        }

        public List<String> getUrls()
        {
            // Returns the stored list reference, which may be null if setUrls was never called.
            return urls;
        }

        public void setUrls(List<String> urls)
        {
            this.urls = urls;
        }
    }

    /**
     * Each direction has its own enable flag and limit string, set independently, so a limit may
     * be present while its flag is false.
     */
    public static class SSIDRateLimit
    {
        public boolean upEnable;
        /**
         * Kept as a string, so no numeric format or unit is enforced by this class.
         */
        public String upLimit;
        public boolean downEnable;
        public String downLimit;

        public boolean isUpEnable()
        {
            return upEnable;
        }

        public void setUpEnable(boolean upEnable)
        {
            this.upEnable = upEnable;
        }

        public String getUpLimit()
        {
            return upLimit;
        }

        public void setUpLimit(String upLimit)
        {
            this.upLimit = upLimit;
        }

        public boolean isDownEnable()
        {
            return downEnable;
        }

        public void setDownEnable(boolean downEnable)
        {
            this.downEnable = downEnable;
        }

        public String getDownLimit()
        {
            return downLimit;
        }

        public void setDownLimit(String downLimit)
        {
            this.downLimit = downLimit;
        }
    }

    /**
     * Has the same shape as SSIDRateLimit but is a separate type, so a change to one is not
     * reflected in the other. SSIDPolicy holds one of each.
     */
    public static class TerminalRateLimit
    {
        public boolean upEnable;
        public String upLimit;
        public boolean downEnable;
        public String downLimit;

        public boolean isUpEnable()
        {
            return upEnable;
        }

        public void setUpEnable(boolean upEnable)
        {
            this.upEnable = upEnable;
        }

        public String getUpLimit()
        {
            return upLimit;
        }

        public void setUpLimit(String upLimit)
        {
            this.upLimit = upLimit;
        }

        public boolean isDownEnable()
        {
            return downEnable;
        }

        public void setDownEnable(boolean downEnable)
        {
            this.downEnable = downEnable;
        }

        public String getDownLimit()
        {
            return downLimit;
        }

        public void setDownLimit(String downLimit)
        {
            this.downLimit = downLimit;
        }

    }
}
