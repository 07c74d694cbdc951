/*
 * Supplies a Snowflake node id from 0 to 1023. getWorkerId takes the first non-loopback IPv4
 * address from getHostIp, removes its dots, appends a random number, parses the digits as a long
 * and keeps the remainder modulo 1024. Because of the random part, one host may get different ids
 * on different calls.
 */
package com.engine.jucailin.genid;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Random;

/**
 * 默认的工作标识服务
 */
public class DefaultWorker implements Worker {

    private Random random = new Random();

    @Override
    public long getWorkerId() {
        int max = 100000;
        int min = 10000;
        // nextInt gives 0 to 99999, the modulo folds that into 0 to 90000 and adding min shifts it
        // to 10000 to 100000; for example 95000 % 90001 = 4999, giving 14999.
        int s = random.nextInt(max) % (max - min + 1) + min;
        String ip = getHostIp();
        long workerId = 0L;
        if (ip != null) {
            String str = ip.replaceAll("\\.", "") + s;
            workerId = Long.parseLong(str);
            workerId %= 1024;
        }
        return workerId;
    }


    /**
     * 获取IP
     * @return IP地址
     */
    private String getHostIp() {
        try {
            Enumeration<NetworkInterface> allNetInterfaces = NetworkInterface.getNetworkInterfaces();

            while (allNetInterfaces.hasMoreElements())
            {
                NetworkInterface netInterface = allNetInterfaces.nextElement();
                Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
                while (addresses.hasMoreElements())
                {
                    InetAddress ip = addresses.nextElement();
                    if (ip != null
                            && ip instanceof Inet4Address
                            && !ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                    {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface has a non-loopback IPv4 address or the enumeration throws.
        return "127.0.0.1";
    }
}
