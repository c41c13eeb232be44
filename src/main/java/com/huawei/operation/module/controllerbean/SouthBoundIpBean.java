/*
 * Plain holder of a domain name, a business IP and a port, all kept as strings with no checks. A
 * port such as "8080" is never parsed or range-checked here.
 */
package com.huawei.operation.module.controllerbean;

/**
 * The controller address devices register to: domain name or business IP, and port.
 */
public class SouthBoundIpBean {
    private String domainName;
    private String businessIp;
    private String port;

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getBusinessIp() {
        return businessIp;
    }

    public void setBusinessIp(String businessIp) {
        this.businessIp = businessIp;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
