package com.huawei.campus.mobile.libwlan.apcal.boqcal.calmethod;

import android.util.Log;

import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * Mainly calculation
 *
 * <p>Shared instance is obtained through {@link #getInstance()}</p>
 */
public class CalMethod {
    private static double HD_CONCURRENT = 0.3;
    private static int CURCLE = 15;
    private static CalMethod sInstance = null;

    /**
     * Method description: Get the shared instance, created on first use
     *
     * @return the instance
     */
    public static CalMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CalMethod();
        }
        return sInstance;
    }

    /**
     * AP summary: number of APs needed to cover an open area
     *
     * @param disStr       Indoor planned with a covering radius
     * @param areaStr      area to be covered
     * @return String     Rounding up number of ap
     */
    public String calWirelessApNb(String disStr, String areaStr) {
        int iDis = Integer.parseInt(disStr);
        Log.e("sym", "iDis :" + iDis);
        int iArea = Integer.parseInt(areaStr);
        Log.e("sym", "iArea :" + iArea);
        double lendouble = Math.sqrt(iArea * 1.00);
        Log.e("sym", "length :" + lendouble);
        //AP distribution lines , N   square area on each side between the N-column AP
        int lenCount = (int) (Math.ceil(lendouble / iDis) + 1);
        Log.e("sym", "lenCount :" + lenCount);
        // AP distribution OK , r is the coverage radius of AP ( assuming the same coverage )
        int rows = (int) Math.ceil(lendouble / ((iDis / 2.0) * Math.sqrt(3)));
        Log.e("sym", "rows :" + rows);

        int total1 = 1;
        // Staggered rows alternate between lenCount and lenCount - 1 APs, so each pair of rows
        // holds 2*lenCount - 1 and an odd row count adds one full row. Example: 3 rows of 3
        // columns gives 1*5 + 3 = 8.
        if (rows % 2 == 0) {
            total1 = (rows / 2) * (lenCount * 2 - 1);
        } else {
            total1 = (rows / 2) * (lenCount * 2 - 1) + lenCount;
        }
        Log.e("sym", "total1 :" + total1);

        // Any positive layout is raised to at least 4 APs; zero stays zero.
        if (total1 > 0 && total1 < 4) {
            total1 = 4;
        }

        Log.e("sym", "------------------");
        
        // Rectangular layout: half the width, twice the length
        double width = lendouble / 2;
        Log.e("sym", "width :" + width);
        double len = lendouble * 2;
        Log.e("sym", "len :" + len);

        // AP distribution lines , N   square area on each side between the N-column AP
        lenCount = (int) Math.ceil(len / iDis);
        Log.e("sym", "lenCount :" + lenCount);
        // AP distribution OK , r is the coverage radius of AP ( assuming the same coverage )
        rows = (int) Math.ceil(width / ((iDis / 2.0) * Math.sqrt(3)));
        Log.e("sym", "rows :" + rows);

        int total2 = 1;
        if (rows % 2 == 0) {
            total2 = (rows / 2) * (lenCount * 2 - 1);
        } else {
            total2 = (rows / 2) * (lenCount * 2 - 1) + lenCount;
        }
        Log.e("sym", "total2 :" + total2);
        if (total2 > 0 && total2 < 4) {
            total2 = 4;
        }

        String gailiangString = "";
        // The larger of the square and rectangular estimates is returned, so the recommendation
        // covers the worse of the two shapes.
        if (total1 > total2) {
            gailiangString = "" + total1;
        } else {
            gailiangString = "" + total2;
        }
        return gailiangString ;
    }

    /**
     * Briefly: total calculation Sensitive Zone AP
     *
     * @param floorNb     number of floors
     * @param floorRoom   number of rooms per floor
     * @return int     total number of AP
     */
    public int calSensitiveApNb(String floorNb, String floorRoom) {
        int iFloorNb = Integer.parseInt(floorNb);
        int iFloorRoom = Integer.parseInt(floorRoom);
        return iFloorNb * iFloorRoom;
    }

    /**
     * Short answer: Sensitive Zone switch calculation
     *
     * @param floorNb      number of floors
     * @param floorRoom    number of rooms per floor
     * @return int     the total number of switches
     */
    public int calSensitiveSwitchNb(String floorNb, String floorRoom) {
        int iFloorNb = Integer.parseInt(floorNb);
        int iFloorRoom = Integer.parseInt(floorRoom);
        // Equal to ceil(n/40) for n = floors * rooms. Example: 3 floors of 30 rooms gives 90/20 -
        // 90/40 = 2.25, rounded up to 3.
        return (int) Math.ceil((iFloorNb * iFloorRoom * 1.0 / 20) - ((iFloorNb * iFloorRoom * 1.0 / 40)));
    }

    /**
     * Short answer: AC calculation in the sensor area
     *
     * @param floorNb        number of floors
     * @param floorRoom      per floor number of rooms to have AP
     * @param terminalNb     the number of terminals
     * @param portalTypePos  the selected portal authentication types
     * @return the number of AC
     * @see searchNb, isAPcalEmpty
     */
    public int calSensitiveAcNb(String floorNb, String floorRoom, String terminalNb, String portalTypePos,
                                String acType) {
        int acCount = 0;
        if (!StringUtils.isAPcalEmpty(terminalNb)) {
            int iterminalNb = Integer.parseInt(terminalNb);
            // searchNb returns 1 for an unknown model or authentication type, which makes the AC
            // count equal the terminal count.
            int factor = searchNb(acType, portalTypePos);
            acCount = (int) Math.ceil(iterminalNb * 1.0 / factor);
            int terminalsPerAc = 1;
            try {
                // acCount is 0 only when the terminal count is 0, which is the case the catch
                // handles; it then falls back to a quotient of 1 so no doubling happens.
                terminalsPerAc = (iterminalNb / acCount);
            } catch (ArithmeticException e) {
                terminalsPerAc = 1;
            }
            // If each AC would carry 400 or more terminals on average, the AC count is doubled.
            // Example: 4000 terminals at factor 4000 gives 1 AC with 4000 per AC, so 2.
            if (terminalsPerAc >= 400) {
                acCount = acCount * 2;
            }
        } else {
            int iFlooeNb = Integer.parseInt(floorNb);
            int iFloorRoom = Integer.parseInt(floorRoom);
            int factor = searchNb(acType, portalTypePos);
            int iTerminalNb = iFlooeNb * iFloorRoom;
            // With no terminal count, 20 terminals per room are assumed.
            acCount = (int) Math.ceil(iTerminalNb * 20.0 / factor);
            // The acCount > 0 check guards the division when floors or rooms are 0.
            if (acCount > 0 && (iTerminalNb * 20 / acCount) >= 400) {
                acCount = acCount * 2;
            }
        }
        return acCount;
    }

    /**
     * Short answer: AD calculation in the sensor area
     *
     * @param floorNb        number of floors
     * @param floorRoom      per floor number of rooms to have AP
     * @return int      total number of AD
     */
    public int calSensitiveAdNb(String floorNb, String floorRoom) {

        int iFloorNb = Integer.parseInt(floorNb);
        int iFloorRoom = Integer.parseInt(floorRoom);
        return (int) Math.ceil(iFloorRoom * iFloorNb * 1.0 / 40);
    }

    /**
     * Briefly: HD AP calculation
     *
     * @param bandwidthPos    bandwidth selected location ( 0 to 3 )
     * @param  terminalCount  terminal number
     * @param concurrency     concurrency percentage of HD terminals
     * @return the total ap number
     * @see hdGetFactor
     */
    public int calHdApCount(String bandwidthPos, String terminalCount, String concurrency) {
        int Iconcurrency = Integer.parseInt(concurrency);
        int iTerminalCount = Integer.parseInt(terminalCount);
        // Terminals times concurrency percent, divided by the bandwidth factor. Example: 100
        // terminals at 30 % and position 0 gives 30/14, rounded up to 3. An unknown position gives
        // factor -1 and a negative count.
        int apCount = (int) Math.ceil((iTerminalCount * Iconcurrency * 0.01) / (hdGetFactor(bandwidthPos)));
        return apCount;
    }

    /**
     * Short answer: AP quantity calculation for indoor rooms
     *
     * @param area            area 
     * @param roomCount       number of rooms
     * @param terminalCount   the number of terminals
     * @param bandWidthPos    the selected bandwidth location
     * @param protolTypePos   location HD selected protocol classes
     * @param tag            room-room two types of tags
     * @return int            recommended number of APs, -1 if nothing was entered
     * @see isEquals, getMax, isAPcalEmpty
     */
    public int calRoominApCount(String area, String roomCount, String terminalCount,
                                String bandWidthPos, String protolTypePos, String tag) {

        int returnInt = -1;
        // Returns -1 only when area, room count and terminal count are all empty; any one filled
        // in gives a result from getMax.
        if (!StringUtils.isAPcalEmpty(area) || !StringUtils.isAPcalEmpty(roomCount)
                || !StringUtils.isAPcalEmpty(terminalCount)) {
            //area calculation
            int areaResult = 0;
            // number of bandwidth calculated results
            int bandResult = 0;
            // number of rooms calculated results
            int roomResult = 0;
            
            if (!StringUtils.isAPcalEmpty(area)) {
                int Iarea = Integer.parseInt(area);
                double length = Math.sqrt(Iarea);
                // Square cells of side CURCLE * sqrt(2), about 21.2, are the largest squares
                // inscribed in a circle of radius CURCLE.
                double len = CURCLE * Math.sqrt(2.0);
                int apsPerSide = (int) Math.ceil(length / len);
                // AP count for a square layout
                int result1 = apsPerSide * apsPerSide;
                // Rectangular layout: a quarter of the side length by four times it
                double len1 = Math.sqrt(Iarea / 4);
                // according to the area covered length
                double len2 = 4 * len1;
                // AP count for the rectangular layout
                int t1 = (int) Math.ceil(len1 / len);
                int t2 = (int) Math.ceil(len2 / len);
                int result2 = t1 * t2;
                // The larger of the two layout counts is kept.
                if (result1 < result2) {
                    areaResult = result2;
                } else {
                    areaResult = result1;
                }
            }
            // Calculation of the number of rooms
            if (!StringUtils.isAPcalEmpty(roomCount)) {
                int iRoomCount = Integer.parseInt(roomCount);
                // For the "double" tag one AP serves two rooms, rounded up; any other tag means
                // one AP per room. A negative count is only clamped to 0 in the "double" branch.
                if (StringUtils.isEquals(tag, "double")) {
                    if (iRoomCount <= 0) {
                        roomResult = 0;
                    } else if (iRoomCount % 2 == 0) {
                        // even number of rooms: one AP per two rooms
                        roomResult = iRoomCount / 2;
                    } else {
                        // odd number of rooms: round up
                        roomResult = (iRoomCount + 1) / 2;
                    }
                } else {
                    roomResult = iRoomCount;
                }
            }
            // bandwidth calculation
            if (!StringUtils.isAPcalEmpty(terminalCount)) {
                int iTerminalCount = Integer.parseInt(terminalCount);
                // bandWidthPos and protolTypePos are only parsed when a terminal count is given,
                // so they may be empty otherwise.
                int iBandwidthPos = Integer.parseInt(bandWidthPos);
                int iProtolTypePos = Integer.parseInt(protolTypePos);
                bandResult = calBandwidth(iTerminalCount, iBandwidthPos, iProtolTypePos);
            }
            // The recommendation is the largest of the area, bandwidth and room results; a
            // negative bandResult from an unknown combination is outvoted when any other result is
            // at least 0.
            returnInt = getMax(areaResult, bandResult, roomResult);
        }
        return returnInt;
    }
    
    /**
     * Find (calculated area , bandwidth calculation , quantity in Middle) biggest one
     *
     * @param a   First value
     * @param b   Second value
     * @param c   The third value
     * @return max value
     */
    private int getMax(int a, int b, int c) {
        // On ties the later argument wins, which gives the same value, so the starting value of 1
        // is never returned.
        int res = 1;
        if (a > b) {
            if (a > c) {
                res = a;
            } else {
                res = c;
            }
        } else {
            if (b > c) {
                res = b;
            } else {
                res = c;
            }
        }
        return res;
    }

    /**
     * Short answer: the switch calculation
     *
     * @param apCount AP counts the total
     */
    public String calSwitchNb(String apCount) {
        String gailiangString = "";
        int iApCount = Integer.parseInt(apCount);
        // One switch per 10 APs, rounded up. Example: 25 APs gives 3.
        int res = (int) Math.ceil(iApCount / 10.0);
        gailiangString = "" + res;
        return gailiangString;
    }

    /**
     * Short answer: AC calculation
     * 
     * @param apCount       APcount
     * @param terminalNb    the number of terminals
     * @param portalTypePos the selected portal type of authentication
     * @param acType        the selected AC models
     * @return the number of AC
     */
    public String calACNb(String apCount, String terminalNb, String portalTypePos, String acType, int tag) {
        String gailiangString = "";
        // An empty terminal count is replaced by one derived from the AP count and tag.
        if (StringUtils.isAPcalEmpty(terminalNb)) {
            // no terminal number entered: derive it from the AP count
            gailiangString = calAcNbHasnotTerminal(apCount, portalTypePos, acType, tag);
        } else {
            // terminal number entered by the user
            gailiangString = calAcNbHasTerminal(apCount, terminalNb, portalTypePos, acType);
        }
        return gailiangString;
    }

    /**
     * Short answer: ac calculation has the number of terminals
     *
     * @param apCount AP counts the total
     * @see searchNb
     */
    public String calAcNbHasTerminal(String apCount, String terminalNb, String portalTypePos, String acType) {
        int Iterminalnb = Integer.parseInt(terminalNb);
        // Select authentication type , check the corresponding AC models can afford the number of terminals access
        int num = searchNb(acType, portalTypePos);
        // res is 0 only when the terminal count is 0; the division below then throws and is
        // caught, leaving terminalsPerAc at 1 and res at 0.
        int res = (int) Math.ceil(Iterminalnb * 1.0 / num);
        String gailiangString = "";
        // ac recommended quantity
        int terminalsPerAc = 1;
        try {
            terminalsPerAc = (Iterminalnb / res);
        } catch (ArithmeticException e) {
            terminalsPerAc = 1;
        }
        // Doubling rule as in calSensitiveAcNb: an average load of 400 or more terminals per AC
        // doubles the count.
        if (terminalsPerAc >= 400) {
            res = res * 2;
        }
        gailiangString = "" + res;
        return gailiangString;
    }

    /**
     * Briefly: ac calculation has no terminal count
     *
     * @param apCount AP counts the total
     * @param portalTypePos SELECTIONs authentication type
     * @param acType the selected AC models
     * @see calAcNbHasTerminal
     */
    public String calAcNbHasnotTerminal(String apCount, String portalTypePos, String acType, int tag) {
        int Iapcount = Integer.parseInt(apCount);
        // tag is used as terminals per AP. Example: 50 APs with tag 20 gives 1000 terminals. The
        // apCount argument passed on is not read by calAcNbHasTerminal.
        String temterminalnb = "" + Iapcount * tag;
        return calAcNbHasTerminal(apCount, temterminalnb, portalTypePos, acType);
    }

    /**
     * Short answer: Bandwidth calculation
     *
     * @param terminalCount    terminal number
     * @param bandwidthPos     the selected bandwidth location
     * @param protolTypePos    HD selected protocol classes
     * @return int             the total recommended AP
     */
    private int calBandwidth(int terminalCount, int bandwidthPos, int protolTypePos) {
        // Each protocol/bandwidth pair maps to a divisor for terminals per AP; protocols 0 and 1
        // share the same divisors. Pairs outside 0-2 and 0-5 return -1.
        int result = -1;
        if ((protolTypePos == 0) && (bandwidthPos == 0)) {
            result = (int) Math.ceil(terminalCount / 9.0);
        } else if ((protolTypePos == 0) && (1 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 18.0);
        } else if ((protolTypePos == 0) && (2 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 22.0);
        } else if ((protolTypePos == 0) && (3 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 40.0);
        } else if ((protolTypePos == 0) && (4 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 55.0);
        } else if ((protolTypePos == 0) && (5 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 66.0);
        } else if ((1 == protolTypePos) && (bandwidthPos == 0)) {
            result = (int) Math.ceil(terminalCount / 9.0);
        } else if ((1 == protolTypePos) && (1 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 18.0);
        } else if ((1 == protolTypePos) && (2 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 22.0);
        } else if ((1 == protolTypePos) && (3 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 40.0);
        } else if ((1 == protolTypePos) && (4 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 55.0);
        } else if ((1 == protolTypePos) && (5 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 66.0);
        } else if ((2 == protolTypePos) && (bandwidthPos == 0)) {
            result = (int) Math.ceil(terminalCount / 8.0);
        } else if ((2 == protolTypePos) && (1 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 16.0);
        } else if ((2 == protolTypePos) && (2 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 20.0);
        } else if ((2 == protolTypePos) && (3 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 40.0);
        } else if ((2 == protolTypePos) && (4 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 50.0);
        } else if ((2 == protolTypePos) && (5 == bandwidthPos)) {
            result = (int) Math.ceil(terminalCount / 60.0);
        }
        return result;
    }


	/**
	 * Briefly: number of terminals an AC model supports for the authentication type
	 *
	 * @param portalTypePos AC selected authentication type
	 * @param acType the selected AC models
	 * @return supported terminal count, 1 for unknown combinations
	 */
    private int searchNb(String acType, String portalTypePos) {
        // Matches are exact and case-sensitive. A null acType or portalTypePos throws, and any
        // unmatched pair returns 1.
        int result = 1;
        if ((acType.equals("ACU2") && portalTypePos.equals("0")) 
        		|| (acType.equals("AC6605") && portalTypePos.equals("0"))) {
            result = 10000;
        }
        else if (acType.equals("AC6005") && portalTypePos.equals("0")) {
            result = 1000;
        }
        else if (acType.equals("AC6003") && portalTypePos.equals("0")) {
            result = 500;
        }
        else if (acType.equals("ACU2") && portalTypePos.equals("1")) {
            result = 8000;
        } 
        else if (acType.equals("AC6605") && portalTypePos.equals("1")) {
            result = 8000;
        }
        else if (acType.equals("AC6005") && portalTypePos.equals("1")) {
            result = 800;
        }
        else if (acType.equals("AC6003") && portalTypePos.equals("1")) {
            result = 400;
        }
        else if (acType.equals("ACU2") && portalTypePos.equals("2")) {
            result = 4000;
        }     
        else if (acType.equals("AC6605") && portalTypePos.equals("2")) {
            result = 4000;
        }
        else if (acType.equals("AC6005") && portalTypePos.equals("2")) {
            result = 400;
        }
        else if (acType.equals("AC6003") && portalTypePos.equals("2")) {
            result = 200;
        }
        return result;
    }

    /**
     * Briefly: high-definition calculation coefficient
     *
     * @param bandwidthPos Bandwidth location
     * @return coefficient, -1 for an unknown location
     */
    private int hdGetFactor(String bandwidthPos) {
        // Only positions "0" to "3" are known; any other value gives -1, which makes calHdApCount
        // return a count of zero or below.
        int result = -1;
        if (bandwidthPos.equals("0")) {
            result = 14;
        } else if (bandwidthPos.equals("1")) {
            result = 20;
        } else if (bandwidthPos.equals("2")) {
            result = 30;
        } else if (bandwidthPos.equals("3")) {
            result = 50;
        }
        return result;
    }
}
