/*
 * Holds an SSID configuration for a site and turns it into an HTTP request. getConditionUrl gives
 * the site-scoped path, and getHttpEntity and getStringEntity encode the same settings either as a
 * URL-encoded form or as a JSON string. Nested settings live in non-static inner classes, so each
 * must be created through an SSIDEntity instance, and they read that instance's mode constants.
 * Each inner class serializes itself with getJsonString. A parent embeds the child's result as a
 * JSON string value rather than a nested object, so encoding runs from URLFilter up to the
 * top-level body, and a null optional child is left out at every level.
 */
package com.huawei.operation.monitor.tenant.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ssid request entity
 */
public class SSIDEntity extends RequestEntity {
    /**
     * Shared by every serializer in this class; each catch logs one error line instead of
     * rethrowing.
     */
    private static final OperationLogger LOGGER = OperationLogger
            .getInstence();
    /**
     * Only used to build the path in getConditionUrl; a null siteId yields "/null/apssid" by
     * string concatenation.
     */
    private String siteId;
    
    private String id;

    private String name;

    final String PORAL_AUTH_DISABLE = "portalDisable";

    /**
     * The only Portal mode for which Portal.getJsonString writes its detail fields.
     */
    final String PORTAL_AUTH_ENABLE = "portalThirdIndirect";


    /**
     * Default for SSIDAuth.mode; SSIDAuth.getJsonString compares its mode with these three values,
     * and only psk and ppsk add key fields.
     */
    final String SSIDAUTH_OPEN = "open";

    final String SSIDAUTH_PSK = "psk";

    final String SSIDAUTH_PPSK = "ppsk";
    
    /**
     * The defaults below are sent as they are unless a setter changes them, so a fresh entity
     * already yields every simple setting except name.
     */
    private boolean enable = true;

    private String connectionMode = "bridge";

    private boolean hideEnable = false;

    /**
     * Read by both body builders: frequencyNavigation is sent only when this is exactly 3, the
     * default.
     */
    private int relativeRadios = 3;

    private boolean frequencyNavigation = true;

    private int maxUserNumber = 64;

    private boolean userSeparation = true;

    /**
     * Optional; when null, neither body includes an ssidAuth key, and the same holds for
     * ssidPolicy below.
     */
    SSIDAuth ssidAuth;

    SSIDPolicy ssidPolicy;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public boolean isHideEnable() {
        return hideEnable;
    }

    public void setHideEnable(boolean hideEnable) {
        this.hideEnable = hideEnable;
    }


    public int getRelativeRadios() {
        return relativeRadios;
    }

    public void setRelativeRadios(int relativeRadios) {
        this.relativeRadios = relativeRadios;
    }


    public boolean isFrequencyNavigation() {
        return frequencyNavigation;
    }

    public void setFrequencyNavigation(boolean frequencyNavigation) {
        this.frequencyNavigation = frequencyNavigation;
    }

    public int getMaxUserNumber() {
        return maxUserNumber;
    }

    public void setMaxUserNumber(int maxUserNumber) {
        this.maxUserNumber = maxUserNumber;
    }

    public boolean isUserSeparation() {
        return userSeparation;
    }

    public void setUserSeparation(boolean userSeparation) {
        this.userSeparation = userSeparation;
    }


    public SSIDAuth getSsidAuth() {
        return ssidAuth;
    }

    public void setSsidAuth(SSIDAuth ssidAuth) {
        this.ssidAuth = ssidAuth;
    }

    public SSIDPolicy getSsidPolicy() {
        return ssidPolicy;
    }

    public void setSsidPolicy(SSIDPolicy ssidPolicy) {
        this.ssidPolicy = ssidPolicy;
    }

    /**
     * Example: siteId "s1" gives "/s1/apssid".
     */
    @Override
    public String getConditionUrl() {
        return "/" + getSiteId() + "/apssid";
    }

    /**
     * Form encoding: builds 7 to 10 name/value pairs in a fixed order and wraps them as UTF-8 form
     * data. Every value becomes text, and nested settings become JSON strings from getJsonString.
     * If the entity cannot be built, it logs and returns null, so callers must handle a null body.
     */
    @Override
    public HttpEntity getHttpEntity() {
        List<BasicNameValuePair> formparams = null;
        UrlEncodedFormEntity entity = null;
        try {
            // Capacity 16 only pre-sizes the list; at most 10 pairs are added.
            formparams = new ArrayList<BasicNameValuePair>(16);
            formparams.add(new BasicNameValuePair("name", getName()));
            formparams.add(new BasicNameValuePair("enable", String.valueOf(isEnable())));
            // String.valueOf turns a null connectionMode into the literal text "null" rather than
            // dropping the pair.
            formparams.add(new BasicNameValuePair("connectionMode", String.valueOf(getConnectionMode())));
            formparams.add(new BasicNameValuePair("hideEnable", String.valueOf(isHideEnable())));
            formparams.add(new BasicNameValuePair("relativeRadios", String.valueOf(getRelativeRadios())));
            // Example: relativeRadios 3 adds frequencyNavigation=true with the default flag;
            // relativeRadios 1 leaves it out, so the form has one pair fewer.
            if (3 == getRelativeRadios()) {
                formparams.add(new BasicNameValuePair("frequencyNavigation", String.valueOf(isFrequencyNavigation())));
            }
            formparams.add(new BasicNameValuePair("maxUserNumber", String.valueOf(getMaxUserNumber())));
            formparams.add(new BasicNameValuePair("userSeparation", String.valueOf(isUserSeparation())));

            if (getSsidAuth() != null) {
                // The value is the nested JSON text, which the form encoder then percent-encodes
                // like any other value.
                formparams.add(new BasicNameValuePair("ssidAuth", getSsidAuth().getJsonString()));
            }

            if (getSsidPolicy() != null) {
                formparams.add(new BasicNameValuePair("ssidPolicy", getSsidPolicy().getJsonString()));
            }

            // The charset-name constructor can throw UnsupportedEncodingException, an IOException,
            // which is what the catch below handles.
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", SSIDEntity.class.getName(), "getHttpEntity error");
            entity = null;
        }

        return entity;
    }

    /**
     * JSON encoding of the same settings under the same rules as getHttpEntity, but booleans and
     * numbers keep their JSON types. JSONObject.put with a null value leaves the key out, so a
     * null name or connectionMode is omitted here instead of being sent as "null".
     */
    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", getName());
            json.put("enable", isEnable());
            json.put("connectionMode", getConnectionMode());
            json.put("hideEnable", isHideEnable());
            json.put("relativeRadios",
                    getRelativeRadios());
            if (3 == getRelativeRadios()) {
                json.put("frequencyNavigation", isFrequencyNavigation());
            }
            json.put("maxUserNumber", getMaxUserNumber());
            json.put("userSeparation", isUserSeparation());

            if (getSsidAuth() != null) {
                // Stored as a string value, so the output reads "ssidAuth":"{\"mode\":\"open\"}"
                // rather than holding a nested object.
                json.put("ssidAuth", getSsidAuth().getJsonString());
            }

            if (getSsidPolicy() != null) {
                json.put("ssidPolicy", getSsidPolicy().getJsonString());
            }

        } catch (JSONException e) {
            // After logging, the method still returns the keys put so far, never null.
            LOGGER.log("error", SSIDEntity.class.getName(), "getStringEntity exception.");
        }

        return json.toString();
    }


    /**
     * Authentication settings; being non-static, an instance is created as entity.new SSIDAuth()
     * and reads the outer SSIDAUTH_ constants.
     */
    public class SSIDAuth {
        /**
         * Defaults to open; getJsonString calls equals on it, so it must not be set to null.
         */
        public String mode = SSIDAUTH_OPEN;

        public String pskEncryptType = "wpa2";

        public String securityKey;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getPskEncryptType() {
            return pskEncryptType;
        }

        public void setPskEncryptType(String pskEncryptType) {
            this.pskEncryptType = pskEncryptType;
        }

        public String getSecurityKey() {
            return securityKey;
        }

        public void setSecurityKey(String securityKey) {
            this.securityKey = securityKey;
        }

        /**
         * Optional portal settings, embedded as a JSON string when non-null.
         */
        Portal portal;

        public Portal getPortal() {
            return portal;
        }

        public void setPortal(Portal portal) {
            this.portal = portal;
        }

        /**
         * Puts mode first; pskEncryptType and securityKey are added only for psk or ppsk. Example:
         * mode "psk" with a key gives mode, pskEncryptType "wpa2" and securityKey, while mode
         * "open" gives only {"mode":"open"} even if a key was set.
         */
        public String getJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put("mode", getMode());
                if (getMode().equals(SSIDAUTH_PSK) || getMode().equals(SSIDAUTH_PPSK)) {
                    json.put("pskEncryptType", getPskEncryptType());
                    json.put("securityKey", getSecurityKey());
                }

                if (getPortal() != null) {
                    json.put("portal", getPortal().getJsonString());
                }
            } catch (JSONException e) {
                LOGGER.log("error", SSIDEntity.class.getName(), "get SSIDAuth json string exception.");
            }
            return json.toString();
        }
    }

    /**
     * Portal settings; mode has no default, so it must be set before getJsonString, whose equals
     * call needs a non-null mode.
     */
    public class Portal {
        public String mode;

        public boolean freeAuthEnable;

        public String authExpireUnit;

        /**
         * A plain int, so an unset value serializes as 0 when it is written.
         */
        public int authExpire;

        public int escapeStrategy;

        public String freeAclTmplId;

        public String freeAclTmplName;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public boolean isFreeAuthEnable() {
            return freeAuthEnable;
        }

        public void setFreeAuthEnable(boolean freeAuthEnable) {
            this.freeAuthEnable = freeAuthEnable;
        }

        public String getAuthExpireUnit() {
            return authExpireUnit;
        }

        public void setAuthExpireUnit(String authExpireUnit) {
            this.authExpireUnit = authExpireUnit;
        }

        public int getAuthExpire() {
            return authExpire;
        }

        public void setAuthExpire(int authExpire) {
            this.authExpire = authExpire;
        }

        public int getEscapeStrategy() {
            return escapeStrategy;
        }

        public void setEscapeStrategy(int escapeStrategy) {
            this.escapeStrategy = escapeStrategy;
        }

        public String getFreeAclTmplId() {
            return freeAclTmplId;
        }

        public void setFreeAclTmplId(String freeAclTmplId) {
            this.freeAclTmplId = freeAclTmplId;
        }

        public String getFreeAclTmplName() {
            return freeAclTmplName;
        }

        public void setFreeAclTmplName(String freeAclTmplName) {
            this.freeAclTmplName = freeAclTmplName;
        }


        /**
         * Only a mode equal to PORTAL_AUTH_ENABLE writes the other fields; any other mode gives
         * just the mode key. Within that case, authExpireUnit and authExpire appear only when
         * freeAuthEnable is true, while escapeStrategy and both ACL template fields are always
         * added.
         */
        public String getJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put("mode", getMode());
                if (getMode().equals(PORTAL_AUTH_ENABLE)) {
                    json.put("freeAuthEnable", isFreeAuthEnable());
                    if (isFreeAuthEnable()) {
                        json.put("authExpireUnit", getAuthExpireUnit());
                        json.put("authExpire", getAuthExpire());
                    }
                    json.put("escapeStrategy", getEscapeStrategy());
                    json.put("freeAclTmplId", getFreeAclTmplId());
                    json.put("freeAclTmplName", getFreeAclTmplName());
                }
            } catch (JSONException e) {
                LOGGER.log("error", SSIDEntity.class.getName(), "get Portal json string exception.");
            }
            return json.toString();
        }
    }

    /**
     * Groups three optional sub-policies, each embedded as its own JSON string when non-null.
     */
    public class SSIDPolicy {
        SecurityPolicy securityPolicy;
        SSIDRateLimit ssidRateLimit;
        TerminalRateLimit terminalRateLimit;

        public SecurityPolicy getSecurityPolicy() {
            return securityPolicy;
        }

        public void setSecurityPolicy(SecurityPolicy securityPolicy) {
            this.securityPolicy = securityPolicy;
        }

        public SSIDRateLimit getSsidRateLimit() {
            return ssidRateLimit;
        }

        public void setSsidRateLimit(SSIDRateLimit ssidRateLimit) {
            this.ssidRateLimit = ssidRateLimit;
        }

        public TerminalRateLimit getTerminalRateLimit() {
            return terminalRateLimit;
        }

        public void setTerminalRateLimit(TerminalRateLimit terminalRateLimit) {
            this.terminalRateLimit = terminalRateLimit;
        }


        /**
         * With no sub-policy set this returns "{}", which SSIDEntity still sends because it only
         * checks that the SSIDPolicy object itself exists.
         */
        public String getJsonString() {
            JSONObject json = new JSONObject();
            try {
                if (getSecurityPolicy() != null) {
                    json.put("securityPolicy", getSecurityPolicy().getJsonString());
                }

                if (getSsidRateLimit() != null) {
                    json.put("ssidRateLimit", getSsidRateLimit().getJsonString());
                }

                if (getTerminalRateLimit() != null) {
                    json.put("terminalRateLimit", getTerminalRateLimit().getJsonString());
                }
            } catch (JSONException e) {
                LOGGER.log("error", SSIDEntity.class.getName(), "get SSIDPolicy json string exception.");
            }
            return json.toString();
        }
    }

    /**
     * Four ACL template references plus an optional URL filter.
     */
    public class SecurityPolicy {
        public String securityAclTmplId;
        public String securityAclTmplName;
        public String ipsecAclTmplId;
        public String ipsecAclTmplName;
        URLFilter urlFilter;

        public String getSecurityAclTmplId() {
            return securityAclTmplId;
        }

        public void setSecurityAclTmplId(String securityAclTmplId) {
            this.securityAclTmplId = securityAclTmplId;
        }

        public String getSecurityAclTmplName() {
            return securityAclTmplName;
        }

        public void setSecurityAclTmplName(String securityAclTmplName) {
            this.securityAclTmplName = securityAclTmplName;
        }

        public String getIpsecAclTmplId() {
            return ipsecAclTmplId;
        }

        public void setIpsecAclTmplId(String ipsecAclTmplId) {
            this.ipsecAclTmplId = ipsecAclTmplId;
        }

        public String getIpsecAclTmplName() {
            return ipsecAclTmplName;
        }

        public void setIpsecAclTmplName(String ipsecAclTmplName) {
            this.ipsecAclTmplName = ipsecAclTmplName;
        }

        public URLFilter getUrlFilter() {
            return urlFilter;
        }

        public void setUrlFilter(URLFilter urlFilter) {
            this.urlFilter = urlFilter;
        }

        /**
         * All four template fields are put, but any that are null drop out because put with a null
         * value removes the key.
         */
        public String getJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put("securityAclTmplId", getSecurityAclTmplId());
                json.put("securityAclTmplName", getSecurityAclTmplName());
                json.put("ipsecAclTmplId", getIpsecAclTmplId());
                json.put("ipsecAclTmplName", getIpsecAclTmplName());
                if (getUrlFilter() != null) {
                    json.put("urlFilter", getUrlFilter().getJsonString());
                }
            } catch (JSONException e) {
                LOGGER.log("error", SSIDEntity.class.getName(), "get SecurityPolicy json string exception.");
            }
            return json.toString();
        }
    }

    /**
     * enable defaults to true, so a new filter emits mode and, when present, urls.
     */
    public class URLFilter {
        public boolean enable = true;

        public int mode;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * Starts empty rather than null; setUrls may replace it with null, which getJsonString
         * tolerates.
         */
        List<String> urls = new ArrayList<String>();

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        /**
         * A disabled filter gives {"enable":false}. Enabled with mode 1 and urls
         * ["a.com","b.com"], it gives enable, mode 1 and a JSON array of both entries; an empty or
         * null list leaves urls out.
         */
        public String getJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put("enable", isEnable());
                if (isEnable()) {
                    json.put("mode", getMode());
                    if (getUrls() != null) {
                        if (getUrls().size() > 0) {
                            json.put("urls", new JSONArray(getUrls()));
                        }
                    }
                }
            } catch (JSONException e) {
                LOGGER.log("error", SSIDEntity.class.getName(), "get URLFilter json string exception.");
            }
            return json.toString();
        }
    }

    /**
     * Each direction has its own switch, and the limits are held and sent as strings.
     */
    public class SSIDRateLimit {
        public boolean upEnable;

        public String upLimit;

        public boolean isUpEnable() {
            return upEnable;
        }

        public void setUpEnable(boolean upEnable) {
            this.upEnable = upEnable;
        }

        public String getUpLimit() {
            return upLimit;
        }

        public void setUpLimit(String upLimit) {
            this.upLimit = upLimit;
        }

        public boolean downEnable;

        public String downLimit;

        public boolean isDownEnable() {
            return downEnable;
        }

        public void setDownEnable(boolean downEnable) {
            this.downEnable = downEnable;
        }

        public String getDownLimit() {
            return downLimit;
        }

        public void setDownLimit(String downLimit) {
            this.downLimit = downLimit;
        }

        /**
         * A limit is written only when its switch is on, e.g. upEnable true, upLimit "100" and
         * downEnable false give {"upEnable":true,"upLimit":"100","downEnable":false}.
         */
        public String getJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put("upEnable", isUpEnable());
                if (isUpEnable()) {
                    json.put("upLimit", getUpLimit());
                }
                json.put("downEnable", isDownEnable());
                if (isDownEnable()) {
                    json.put("downLimit", getDownLimit());
                }
            } catch (JSONException e) {
                LOGGER.log("error", SSIDEntity.class.getName(), "get SSIDRateLimit json string exception.");
            }
            return json.toString();
        }
    }

    /**
     * Same fields and encoding as SSIDRateLimit, kept as a separate type under the
     * terminalRateLimit key.
     */
    public class TerminalRateLimit {
        public boolean upEnable;

        public String upLimit;

        public boolean isUpEnable() {
            return upEnable;
        }

        public void setUpEnable(boolean upEnable) {
            this.upEnable = upEnable;
        }

        public String getUpLimit() {
            return upLimit;
        }

        public void setUpLimit(String upLimit) {
            this.upLimit = upLimit;
        }

        public boolean downEnable;

        public String downLimit;

        public boolean isDownEnable() {
            return downEnable;
        }

        public void setDownEnable(boolean downEnable) {
            this.downEnable = downEnable;
        }

        public String getDownLimit() {
            return downLimit;
        }

        public void setDownLimit(String downLimit) {
            this.downLimit = downLimit;
        }


        /**
         * As in SSIDRateLimit, a disabled direction writes only its false switch and never its
         * limit, even if one was set.
         */
        public String getJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put("upEnable", isUpEnable());
                if (isUpEnable()) {
                    json.put("upLimit", getUpLimit());
                }
                json.put("downEnable", isDownEnable());
                if (isDownEnable()) {
                    json.put("downLimit", getDownLimit());
                }
            } catch (JSONException e) {
                LOGGER.log("error", SSIDEntity.class.getName(), "get TerminalRateLimit json string exception.");
            }
            return json.toString();
        }
    }
}
