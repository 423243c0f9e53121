/*
 * Holds a fixed catalogue of int arrays of attribute resource ids, one public static final field
 * per group, with no methods and no state beyond the arrays. Each non-empty literal lists its ids
 * in strictly ascending numeric order with no repeats, so every id's position is set by its value,
 * and inserting or removing one shifts every later position. Many arrays share ids, and two pairs
 * are equal element for element, yet each literal creates its own array object, so a write to one
 * never shows in another. The last field does not list values; it points at an array from a
 * generated R.styleable class. Because final binds only the reference, any caller can still
 * overwrite elements in place, and every reader then sees that change.
 */
package app.config3;

// Arrays of attribute resource ids (framework 0x0101xxxx, app 0x7f04xxxx).
public final class StyleableIds
{
    /**
     * 29 ids, so valid positions run 0 to 28; the trailing comma after the last id adds no
     * element, as Java allows one in any array initializer. 0x7f0401cc at position 12 recurs in
     * attrIdsLowerK, attrIdsLowerZ and several other arrays, at a different position in each.
     */
    public static final int[] attrIdsLowerA = 
    {
            0x7f040046 , 0x7f04004d , 0x7f04004e , 0x7f04013f ,
            0x7f040140 , 0x7f040141 , 0x7f040142 , 0x7f040143 ,
            0x7f040144 , 0x7f04019a , 0x7f0401ad , 0x7f0401ae ,
            0x7f0401cc , 0x7f040237 , 0x7f04023e , 0x7f040246 ,
            0x7f040247 , 0x7f04024b , 0x7f040261 , 0x7f040278 ,
            0x7f040328 , 0x7f0403ee , 0x7f040428 , 0x7f04042f ,
            0x7f040430 , 0x7f0404ed , 0x7f0404f1 , 0x7f04056a ,
            0x7f040576 , 
    };

    /**
     * A one-element array, so only position 0 is valid and index 1 throws
     * ArrayIndexOutOfBoundsException; the same id also opens attrIdsLowerD0 and attrIdsUpperQ0.
     */
    public static final int[] attrIdsLowerB =
    {
            0x10100b3 ,
    };

    /**
     * One id, position 0 only; the same value also appears inside attrIdsUpperH, attrIdsUpperW,
     * attrIdsUpperX and several later arrays, at a different position in each.
     */
    public static final int[] attrIdsLowerC =
    {
            0x101013f ,
    };

    /**
     * Empty, so its length is 0, a loop over it runs no times, and reading index 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsLowerD =
    {
    };

    /**
     * 6 ids at positions 0 to 5; every id but 0x7f040107 also sits in attrIdsLowerA, at another
     * position, for example 0x7f040237 is position 3 here but position 13 there.
     */
    public static final int[] attrIdsLowerE =
    {
            0x7f040046 , 0x7f04004d , 0x7f040107 , 0x7f040237 , 
            0x7f0404f1 , 0x7f040576 , 
    };

    /**
     * Two ids at positions 0 and 1, in ascending order like every non-empty array in this class.
     */
    public static final int[] attrIdsLowerF =
    {
            0x7f0401e1 , 0x7f04026a , 
    };

    /**
     * 8 ids at positions 0 to 7; the single 0x0101 id sorts first, ahead of all seven 0x7f04 ids,
     * which is what ascending numeric order requires.
     */
    public static final int[] attrIdsLowerG =
    {
            0x10100f2 , 0x7f04009c , 0x7f04009d , 0x7f04031d ,
            0x7f04031e , 0x7f0403ea , 0x7f040488 , 0x7f04048a , 
    };

    /**
     * 6 ids, all 0x0101 values; attrIdsUpperY1 holds the identical sequence in a separate array,
     * so a write to one element here leaves that array unchanged.
     */
    public static final int[] attrIdsLowerH =
    {
            0x101011c , 0x1010194 , 0x1010195 , 0x1010196 ,
            0x101030c , 0x101030d , 
    };

    /**
     * Two ids; 0x1010199 is position 1 here, position 0 of attrIdsLowerJ and the whole of
     * attrIdsUpperZ1, so the same id is read from a different index in each.
     */
    public static final int[] attrIdsLowerI =
    {
            0x10100d0 , 0x1010199 , 
    };

    /**
     * 4 ids at positions 0 to 3; after the leading 0x1010199, positions 1 to 3 hold the unbroken
     * run 0x1010449 to 0x101044b.
     */
    public static final int[] attrIdsLowerJ =
    {
            0x1010199 , 0x1010449 , 0x101044a , 0x101044b ,
    };

    /**
     * 8 ids: three 0x0101 ids at positions 0 to 2 ahead of five 0x7f04 ids at positions 3 to 7,
     * keeping the ascending order.
     */
    public static final int[] attrIdsLowerK =
    {
            0x10100d4 , 0x101048f , 0x1010540 , 0x7f0401cc ,
            0x7f0401e2 , 0x7f040311 , 0x7f040312 , 0x7f0404e6 , 
    };

    /**
     * 4 ids; 0x7f0404e2 is skipped between the second and third entries, so position 2 holds
     * 0x7f0404e3, not the base value plus 2.
     */
    public static final int[] attrIdsLowerL =
    {
            0x7f0404e0 , 0x7f0404e1 , 0x7f0404e3 , 0x7f0404e4 , 
    };

    /**
     * Two consecutive ids, 0x7f04030a at position 0 and 0x7f04030b at position 1.
     */
    public static final int[] attrIdsLowerM =
    {
            0x7f04030a , 0x7f04030b , 
    };

    /**
     * Empty like attrIdsLowerD: its length is 0, and reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsLowerN =
    {
    };

    /**
     * 4 ids; the one 0x0101 id at position 0 precedes three 0x7f04 ids, and the last two are
     * consecutive values.
     */
    public static final int[] attrIdsLowerO =
    {
            0x1010119 , 0x7f04049d , 0x7f040568 , 0x7f040569 , 
    };

    /**
     * 4 ids: one 0x0101 id at position 0, then the unbroken run 0x7f040563 to 0x7f040565 at
     * positions 1 to 3.
     */
    public static final int[] attrIdsLowerP =
    {
            0x1010142 , 0x7f040563 , 0x7f040564 , 0x7f040565 ,
    };

    /**
     * 7 ids, all 0x0101 values, rising from 0x1010034 at position 0 to 0x1010393 at position 6;
     * positions 1 to 4 run unbroken.
     */
    public static final int[] attrIdsLowerQ =
    {
            0x1010034 , 0x101016d , 0x101016e , 0x101016f ,
            0x1010170 , 0x1010392 , 0x1010393 , 
    };

    /**
     * 22 ids at positions 0 to 21; 0x7f04021c, 0x7f040225, 0x7f04051a and 0x7f04053d sit at
     * positions 16, 17, 20 and 21 here but at 12 to 15 in attrIdsLowerH2.
     */
    public static final int[] attrIdsLowerR =
    {
            0x1010034 , 0x7f040040 , 0x7f040041 , 0x7f040042 ,
            0x7f040043 , 0x7f040044 , 0x7f0401bc , 0x7f0401bd ,
            0x7f0401be , 0x7f0401bf , 0x7f0401c1 , 0x7f0401c2 ,
            0x7f0401c3 , 0x7f0401c4 , 0x7f0401cf , 0x7f0401fd ,
            0x7f04021c , 0x7f040225 , 0x7f0402b8 , 0x7f040314 ,
            0x7f04051a , 0x7f04053d , 
    };

    /**
     * 127 ids at positions 0 to 126, the longest array in this class; two 0x0101 ids lead, then
     * 125 0x7f04 ids, and 0x7f04000f is left out of the opening 0x7f040002 to 0x7f040014 stretch.
     */
    public static final int[] attrIdsLowerS =
    {
            0x1010057 , 0x10100ae , 0x7f040002 , 0x7f040003 ,
            0x7f040004 , 0x7f040005 , 0x7f040006 , 0x7f040007 ,
            0x7f040008 , 0x7f040009 , 0x7f04000a , 0x7f04000b ,
            0x7f04000c , 0x7f04000d , 0x7f04000e , 0x7f040010 ,
            0x7f040011 , 0x7f040012 , 0x7f040013 , 0x7f040014 ,
            0x7f040015 , 0x7f040016 , 0x7f040017 , 0x7f040018 ,
            0x7f040019 , 0x7f04001a , 0x7f04001b , 0x7f04001c ,
            0x7f04001d , 0x7f04001e , 0x7f04001f , 0x7f040020 ,
            0x7f040021 , 0x7f040022 , 0x7f040029 , 0x7f04002a ,
            0x7f04002b , 0x7f04002c , 0x7f04002d , 0x7f04003f ,
            0x7f04007e , 0x7f040095 , 0x7f040096 , 0x7f040097 ,
            0x7f040098 , 0x7f040099 , 0x7f04009f , 0x7f0400a0 ,
            0x7f0400c8 , 0x7f0400d1 , 0x7f040113 , 0x7f040114 ,
            0x7f040115 , 0x7f040116 , 0x7f040117 , 0x7f040118 ,
            0x7f040119 , 0x7f040120 , 0x7f040121 , 0x7f040128 ,
            0x7f04014e , 0x7f0401aa , 0x7f0401ab , 0x7f0401ac ,
            0x7f0401b2 , 0x7f0401b4 , 0x7f0401c6 , 0x7f0401c7 ,
            0x7f0401c9 , 0x7f0401ca , 0x7f0401cb , 0x7f040246 ,
            0x7f040258 , 0x7f040319 , 0x7f04031a , 0x7f04031b ,
            0x7f04031c , 0x7f04031f , 0x7f040320 , 0x7f040321 ,
            0x7f040322 , 0x7f040323 , 0x7f040324 , 0x7f040325 ,
            0x7f040326 , 0x7f040327 , 0x7f040411 , 0x7f040412 ,
            0x7f040413 , 0x7f040427 , 0x7f040429 , 0x7f040447 ,
            0x7f040449 , 0x7f04044a , 0x7f04044b , 0x7f040468 ,
            0x7f040469 , 0x7f04046b , 0x7f04046c , 0x7f040494 ,
            0x7f040495 , 0x7f0404f9 , 0x7f040525 , 0x7f040527 ,
            0x7f040528 , 0x7f040529 , 0x7f04052b , 0x7f04052c ,
            0x7f04052d , 0x7f04052e , 0x7f040537 , 0x7f040538 ,
            0x7f040578 , 0x7f040579 , 0x7f04057a , 0x7f04057b ,
            0x7f04059b , 0x7f0405bd , 0x7f0405be , 0x7f0405bf ,
            0x7f0405c2 , 0x7f0405c3 , 0x7f0405c4 , 0x7f0405c5 ,
            0x7f0405c6 , 0x7f0405c7 , 0x7f0405c8 , 
    };

    /**
     * Two ids at positions 0 and 1; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsLowerT =
    {
            0x7f04026f , 0x7f0403a7 , 
    };

    /**
     * 7 ids at positions 0 to 6, all 0x7f04 values, spread from 0x7f040047 to 0x7f040599.
     */
    public static final int[] attrIdsLowerU =
    {
            0x7f040047 , 0x7f040051 , 0x7f040053 , 0x7f040248 ,
            0x7f0403a6 , 0x7f0403f9 , 0x7f040599 , 
    };

    /**
     * 22 ids forming one unbroken run, 0x7f040054 to 0x7f040069, so position i holds 0x7f040054 +
     * i; for example position 10 holds 0x7f04005e.
     */
    public static final int[] attrIdsLowerV =
    {
            0x7f040054 , 0x7f040055 , 0x7f040056 , 0x7f040057 ,
            0x7f040058 , 0x7f040059 , 0x7f04005a , 0x7f04005b ,
            0x7f04005c , 0x7f04005d , 0x7f04005e , 0x7f04005f ,
            0x7f040060 , 0x7f040061 , 0x7f040062 , 0x7f040063 ,
            0x7f040064 , 0x7f040065 , 0x7f040066 , 0x7f040067 ,
            0x7f040068 , 0x7f040069 , 
    };

    /**
     * 9 ids in one unbroken run, 0x7f0400e9 to 0x7f0400f1, so position 4 holds 0x7f0400ed.
     */
    public static final int[] attrIdsLowerW =
    {
            0x7f0400e9 , 0x7f0400ea , 0x7f0400eb , 0x7f0400ec ,
            0x7f0400ed , 0x7f0400ee , 0x7f0400ef , 0x7f0400f0 ,
            0x7f0400f1 , 
    };

    /**
     * 9 ids; one 0x0101 id at position 0, then eight 0x7f04 ids spread from 0x7f04023c to
     * 0x7f040587.
     */
    public static final int[] attrIdsLowerX =
    {
            0x1010139 , 0x7f04023c , 0x7f040262 , 0x7f0403ba ,
            0x7f04047d , 0x7f040480 , 0x7f040582 , 0x7f040585 ,
            0x7f040587 , 
    };

    /**
     * 4 consecutive ids, 0x7f04010f to 0x7f040112, so position i holds 0x7f04010f + i.
     */
    public static final int[] attrIdsLowerY =
    {
            0x7f04010f , 0x7f040110 , 0x7f040111 , 0x7f040112 ,
    };

    /**
     * 11 ids at positions 0 to 10; positions 2 to 6 hold the run 0x7f0401ee to 0x7f0401f2, and the
     * last three also appear together in attrIdsUpperC and attrIdsUpperF0.
     */
    public static final int[] attrIdsLowerZ =
    {
            0x7f04004f , 0x7f0401cc , 0x7f0401ee , 0x7f0401ef ,
            0x7f0401f0 , 0x7f0401f1 , 0x7f0401f2 , 0x7f04023f ,
            0x7f040409 , 0x7f04040b , 0x7f04040c , 
    };

    /**
     * 17 ids; positions 5 to 15 hold the unbroken run 0x7f040288 to 0x7f040292, so position 10
     * holds 0x7f04028d.
     */
    public static final int[] attrIdsUpperA =
    {
            0x7f040026 , 0x7f040027 , 0x7f040028 , 0x7f040086 ,
            0x7f0401cc , 0x7f040288 , 0x7f040289 , 0x7f04028a ,
            0x7f04028b , 0x7f04028c , 0x7f04028d , 0x7f04028e ,
            0x7f04028f , 0x7f040290 , 0x7f040291 , 0x7f040292 ,
            0x7f0403f1 , 
    };

    /**
     * A one-element array; only index 0 is valid.
     */
    public static final int[] attrIdsUpperB =
    {
            0x7f040273 , 
    };

    /**
     * 18 ids: two 0x0101 ids, then 16 0x7f04 ids; 0x7f040075 is left out of the 0x7f040070 to
     * 0x7f040078 stretch and forms attrIdsUpperM1 on its own, so position 8 holds 0x7f040076.
     */
    public static final int[] attrIdsUpperC =
    {
            0x101011f , 0x1010440 , 0x7f04004f , 0x7f040070 ,
            0x7f040071 , 0x7f040072 , 0x7f040073 , 0x7f040074 ,
            0x7f040076 , 0x7f040077 , 0x7f040078 , 0x7f04022b ,
            0x7f040409 , 0x7f04040b , 0x7f04040c , 0x7f04040f ,
            0x7f040475 , 0x7f040478 , 
    };

    /**
     * A one-element array; only index 0 is valid.
     */
    public static final int[] attrIdsUpperD =
    {
            0x7f040030 , 
    };

    /**
     * 4 ids at positions 0 to 3, all 0x7f04 values.
     */
    public static final int[] attrIdsUpperE =
    {
            0x7f0400a6 , 0x7f0400aa , 0x7f0401a6 , 0x7f04022c , 
    };

    /**
     * 60 ids in 15 rows of four, positions 0 to 59, all 0x7f04 values; near the end the stretch
     * 0x7f0405cc to 0x7f0405dc runs unbroken.
     */
    public static final int[] attrIdsUpperF =
    {
            0x7f0400a7 , 0x7f0400a8 , 0x7f0400a9 , 0x7f04018c ,
            0x7f04018d , 0x7f04018e , 0x7f04018f , 0x7f0401a2 ,
            0x7f04032e , 0x7f0403af , 0x7f0403b0 , 0x7f0403b1 ,
            0x7f0403b2 , 0x7f0403b3 , 0x7f0403bf , 0x7f0403c0 ,
            0x7f0403c1 , 0x7f0403c2 , 0x7f0403c9 , 0x7f0403ca ,
            0x7f0403cb , 0x7f0403cc , 0x7f040403 , 0x7f040404 ,
            0x7f04045d , 0x7f04045e , 0x7f04045f , 0x7f040460 ,
            0x7f040461 , 0x7f04046a , 0x7f04046f , 0x7f040470 ,
            0x7f040471 , 0x7f0405ac , 0x7f0405ad , 0x7f0405ae ,
            0x7f0405af , 0x7f0405b0 , 0x7f0405b1 , 0x7f0405b2 ,
            0x7f0405b3 , 0x7f0405b4 , 0x7f0405b5 , 0x7f0405cc ,
            0x7f0405cd , 0x7f0405ce , 0x7f0405cf , 0x7f0405d0 ,
            0x7f0405d1 , 0x7f0405d2 , 0x7f0405d3 , 0x7f0405d4 ,
            0x7f0405d5 , 0x7f0405d6 , 0x7f0405d7 , 0x7f0405d8 ,
            0x7f0405d9 , 0x7f0405da , 0x7f0405db , 0x7f0405dc , 
    };

    /**
     * Two ids; valid positions are 0 and 1 only.
     */
    public static final int[] attrIdsUpperG =
    {
            0x7f040445 , 0x7f04047c , 
    };

    /**
     * 13 ids; two 0x0101 ids lead, and the last five are drawn from the run 0x7f040145 to
     * 0x7f04014b, which attrIdsUpperP1 holds in full.
     */
    public static final int[] attrIdsUpperH =
    {
            0x101013f , 0x1010140 , 0x7f0400ab , 0x7f0400ac ,
            0x7f0400ad , 0x7f0400af , 0x7f0400b0 , 0x7f0400b1 ,
            0x7f040145 , 0x7f040146 , 0x7f040148 , 0x7f040149 ,
            0x7f04014b , 
    };

    /**
     * 10 ids in one unbroken run, 0x7f0400b5 to 0x7f0400be, so position 9 holds 0x7f0400be.
     */
    public static final int[] attrIdsUpperI =
    {
            0x7f0400b5 , 0x7f0400b6 , 0x7f0400b7 , 0x7f0400b8 ,
            0x7f0400b9 , 0x7f0400ba , 0x7f0400bb , 0x7f0400bc ,
            0x7f0400bd , 0x7f0400be , 
    };

    /**
     * 4 ids: one 0x0101 id at position 0, then 0x7f0400c5 to 0x7f0400c7 in sequence at positions 1
     * to 3.
     */
    public static final int[] attrIdsUpperJ =
    {
            0x1010108 , 0x7f0400c5 , 0x7f0400c6 , 0x7f0400c7 ,
    };

    /**
     * 42 ids at positions 0 to 41; seven 0x0101 ids fill positions 0 to 6, so the first 0x7f04 id,
     * 0x7f0400cb, sits at position 7.
     */
    public static final int[] attrIdsUpperK =
    {
            0x1010034 , 0x1010095 , 0x1010098 , 0x10100ab ,
            0x101011f , 0x101014f , 0x10101e5 , 0x7f0400cb ,
            0x7f0400cc , 0x7f0400cf , 0x7f0400d0 , 0x7f0400d5 ,
            0x7f0400d6 , 0x7f0400d7 , 0x7f0400d9 , 0x7f0400da ,
            0x7f0400db , 0x7f0400dc , 0x7f0400dd , 0x7f0400de ,
            0x7f0400df , 0x7f0400e4 , 0x7f0400e5 , 0x7f0400e6 ,
            0x7f0400e8 , 0x7f040100 , 0x7f040101 , 0x7f040102 ,
            0x7f040103 , 0x7f040104 , 0x7f040105 , 0x7f040106 ,
            0x7f0401d9 , 0x7f04023d , 0x7f04024c , 0x7f040250 ,
            0x7f040456 , 0x7f040475 , 0x7f040478 , 0x7f040485 ,
            0x7f040539 , 0x7f040543 , 
    };

    /**
     * 7 ids; 0x7f040472 and 0x7f04048c are positions 4 and 6 here but positions 1 and 2 in
     * attrIdsUpperY0.
     */
    public static final int[] attrIdsUpperL =
    {
            0x7f0400ca , 0x7f0400e0 , 0x7f0400e1 , 0x7f0400e2 ,
            0x7f040472 , 0x7f04048b , 0x7f04048c , 
    };

    /**
     * 15 ids; positions 3 to 14 hold the unbroken run 0x7f040431 to 0x7f04043c, so position 3 + k
     * holds 0x7f040431 + k.
     */
    public static final int[] attrIdsUpperM =
    {
            0x7f0401ba , 0x7f040316 , 0x7f040317 , 0x7f040431 ,
            0x7f040432 , 0x7f040433 , 0x7f040434 , 0x7f040435 ,
            0x7f040436 , 0x7f040437 , 0x7f040438 , 0x7f040439 ,
            0x7f04043a , 0x7f04043b , 0x7f04043c , 
    };

    /**
     * 3 ids at positions 0 to 2, all 0x7f04 values.
     */
    public static final int[] attrIdsUpperN =
    {
            0x7f040263 , 0x7f040265 , 0x7f040269 , 
    };

    /**
     * 18 ids; 17 of them also appear in attrIdsUpperP, and 0x7f0404cf is the one id here that
     * attrIdsUpperP lacks.
     */
    public static final int[] attrIdsUpperO =
    {
            0x7f04049e , 0x7f04049f , 0x7f0404a3 , 0x7f0404a4 ,
            0x7f0404a5 , 0x7f0404a6 , 0x7f0404a7 , 0x7f0404a8 ,
            0x7f0404bc , 0x7f0404c9 , 0x7f0404cc , 0x7f0404cd ,
            0x7f0404ce , 0x7f0404cf , 0x7f0404d0 , 0x7f0404d1 ,
            0x7f0404d2 , 0x7f0404d5 , 
    };

    /**
     * 22 ids: the 17 shared with attrIdsUpperO plus five more, so shared ids land at different
     * positions, for example 0x7f0404bc is position 9 here but 8 in attrIdsUpperO.
     */
    public static final int[] attrIdsUpperP =
    {
            0x7f04049e , 0x7f04049f , 0x7f0404a3 , 0x7f0404a4 ,
            0x7f0404a5 , 0x7f0404a6 , 0x7f0404a7 , 0x7f0404a8 ,
            0x7f0404b1 , 0x7f0404bc , 0x7f0404c9 , 0x7f0404cc ,
            0x7f0404cd , 0x7f0404ce , 0x7f0404d0 , 0x7f0404d1 ,
            0x7f0404d2 , 0x7f0404d3 , 0x7f0404d4 , 0x7f0404d5 ,
            0x7f0404d6 , 0x7f0404d7 , 
    };

    /**
     * Two ids, 0x7f0400fc then 0x7f0400ff, with the values between them left out.
     */
    public static final int[] attrIdsUpperQ =
    {
            0x7f0400fc , 0x7f0400ff , 
    };

    /**
     * 3 ids; 0x7f04039e at position 1 is also the sole id of attrIdsUpperG1.
     */
    public static final int[] attrIdsUpperR =
    {
            0x7f0400fd , 0x7f04039e , 0x7f040473 , 
    };

    /**
     * 20 ids at positions 0 to 19, all 0x7f04 values; positions 3 to 9 run unbroken from
     * 0x7f0401e4 to 0x7f0401ea.
     */
    public static final int[] attrIdsUpperS =
    {
            0x7f04010b , 0x7f04010c , 0x7f04014c , 0x7f0401e4 ,
            0x7f0401e5 , 0x7f0401e6 , 0x7f0401e7 , 0x7f0401e8 ,
            0x7f0401e9 , 0x7f0401ea , 0x7f0401ed , 0x7f040227 ,
            0x7f0403ab , 0x7f040463 , 0x7f040465 , 0x7f0404e7 ,
            0x7f04056a , 0x7f04056c , 0x7f04056d , 0x7f040577 ,
    };

    /**
     * Two consecutive ids at positions 0 and 1.
     */
    public static final int[] attrIdsUpperT =
    {
            0x7f0402c1 , 0x7f0402c2 , 
    };

    /**
     * 5 ids: three 0x0101 ids at positions 0 to 2 ahead of two 0x7f04 ids.
     */
    public static final int[] attrIdsUpperU =
    {
            0x10101a5 , 0x101031f , 0x1010647 , 0x7f040031 ,
            0x7f0402ad , 
    };

    /**
     * 4 ids: one 0x0101 id at position 0, then three 0x7f04 ids.
     */
    public static final int[] attrIdsUpperV =
    {
            0x1010107 , 0x7f04009a , 0x7f0400a1 , 0x7f0400a2 ,
    };

    /**
     * 124 ids at positions 0 to 123; 27 0x0101 ids fill positions 0 to 26, so 0x7f040034 sits at
     * 27. It shares many ids with attrIdsUpperX, attrIdsLowerA0, attrIdsLowerB0 and
     * attrIdsUpperO0, but their positions differ, so an index into one array reads a different id
     * in another.
     */
    public static final int[] attrIdsUpperW =
    {
            0x10100c4 , 0x10100d0 , 0x10100dc , 0x10100f4 ,
            0x10100f5 , 0x10100f7 , 0x10100f8 , 0x10100f9 ,
            0x10100fa , 0x101011f , 0x1010120 , 0x101013f ,
            0x1010140 , 0x101031f , 0x1010320 , 0x1010321 ,
            0x1010322 , 0x1010323 , 0x1010324 , 0x1010325 ,
            0x1010326 , 0x1010327 , 0x1010328 , 0x10103b5 ,
            0x10103b6 , 0x10103fa , 0x1010440 , 0x7f040034 ,
            0x7f040035 , 0x7f04006b , 0x7f04006c , 0x7f04006d ,
            0x7f0400bf , 0x7f04013a , 0x7f04013b , 0x7f0401bb ,
            0x7f040203 , 0x7f040204 , 0x7f040205 , 0x7f040206 ,
            0x7f04020a , 0x7f04020b , 0x7f04020c , 0x7f04020e ,
            0x7f04020f , 0x7f040210 , 0x7f040211 , 0x7f040212 ,
            0x7f040213 , 0x7f040215 , 0x7f040216 , 0x7f040217 ,
            0x7f040219 , 0x7f04021a , 0x7f040233 , 0x7f0402c3 ,
            0x7f0402c4 , 0x7f0402c5 , 0x7f0402c6 , 0x7f0402c7 ,
            0x7f0402c8 , 0x7f0402c9 , 0x7f0402ca , 0x7f0402cb ,
            0x7f0402cc , 0x7f0402cd , 0x7f0402ce , 0x7f0402cf ,
            0x7f0402d0 , 0x7f0402d1 , 0x7f0402d2 , 0x7f0402d3 ,
            0x7f0402d4 , 0x7f0402d5 , 0x7f0402d6 , 0x7f0402d7 ,
            0x7f0402d8 , 0x7f0402d9 , 0x7f0402da , 0x7f0402db ,
            0x7f0402dc , 0x7f0402dd , 0x7f0402de , 0x7f0402df ,
            0x7f0402e0 , 0x7f0402e1 , 0x7f0402e2 , 0x7f0402e3 ,
            0x7f0402e4 , 0x7f0402e5 , 0x7f0402e6 , 0x7f0402e7 ,
            0x7f0402e8 , 0x7f0402e9 , 0x7f0402ea , 0x7f0402eb ,
            0x7f0402ec , 0x7f0402ed , 0x7f0402ee , 0x7f0402ef ,
            0x7f0402f0 , 0x7f0402f4 , 0x7f0402f5 , 0x7f0402f9 ,
            0x7f0402fa , 0x7f0402fb , 0x7f0402fc , 0x7f0402fd ,
            0x7f0402fe , 0x7f0402ff , 0x7f040302 , 0x7f04030f ,
            0x7f0403e4 , 0x7f0403e5 , 0x7f040419 , 0x7f040420 ,
            0x7f040425 , 0x7f040440 , 0x7f040441 , 0x7f040442 ,
            0x7f04058a , 0x7f04058c , 0x7f04058e , 0x7f0405a3 ,
    };

    /**
     * 115 ids at positions 0 to 114; 25 0x0101 ids fill positions 0 to 24, and 0x7f040137 at
     * position 34 is also the whole of attrIdsUpperB2.
     */
    public static final int[] attrIdsUpperX =
    {
            0x10100c4 , 0x10100d5 , 0x10100d6 , 0x10100d7 ,
            0x10100d8 , 0x10100d9 , 0x10100dc , 0x10100f4 ,
            0x10100f5 , 0x10100f6 , 0x10100f7 , 0x10100f8 ,
            0x10100f9 , 0x10100fa , 0x101011f , 0x1010120 ,
            0x101013f , 0x1010140 , 0x10103b3 , 0x10103b4 ,
            0x10103b5 , 0x10103b6 , 0x1010440 , 0x101053b ,
            0x101053c , 0x7f04006b , 0x7f04006c , 0x7f04006d ,
            0x7f0400bf , 0x7f0400f5 , 0x7f0400f6 , 0x7f0400f7 ,
            0x7f0400f8 , 0x7f0400f9 , 0x7f040137 , 0x7f04013a ,
            0x7f04013b , 0x7f040203 , 0x7f040204 , 0x7f040205 ,
            0x7f040206 , 0x7f04020a , 0x7f04020b , 0x7f04020c ,
            0x7f04020e , 0x7f04020f , 0x7f040210 , 0x7f040211 ,
            0x7f040212 , 0x7f040213 , 0x7f040215 , 0x7f040216 ,
            0x7f040217 , 0x7f040219 , 0x7f04021a , 0x7f040233 ,
            0x7f0402ba , 0x7f0402c3 , 0x7f0402c4 , 0x7f0402c5 ,
            0x7f0402c6 , 0x7f0402c7 , 0x7f0402c8 , 0x7f0402c9 ,
            0x7f0402ca , 0x7f0402cb , 0x7f0402cc , 0x7f0402cd ,
            0x7f0402ce , 0x7f0402cf , 0x7f0402d0 , 0x7f0402d1 ,
            0x7f0402d2 , 0x7f0402d3 , 0x7f0402d4 , 0x7f0402d5 ,
            0x7f0402d6 , 0x7f0402d7 , 0x7f0402d8 , 0x7f0402d9 ,
            0x7f0402da , 0x7f0402db , 0x7f0402dc , 0x7f0402dd ,
            0x7f0402de , 0x7f0402df , 0x7f0402e0 , 0x7f0402e1 ,
            0x7f0402e2 , 0x7f0402e3 , 0x7f0402e4 , 0x7f0402e5 ,
            0x7f0402e6 , 0x7f0402e7 , 0x7f0402e8 , 0x7f0402e9 ,
            0x7f0402ea , 0x7f0402eb , 0x7f0402ec , 0x7f0402ed ,
            0x7f0402ee , 0x7f0402ef , 0x7f0402f0 , 0x7f0402f4 ,
            0x7f0402f5 , 0x7f0402f9 , 0x7f0402fa , 0x7f0402fb ,
            0x7f0402fc , 0x7f0402fd , 0x7f0402fe , 0x7f0402ff ,
            0x7f040302 , 0x7f040307 , 0x7f04030f ,
    };

    /**
     * 4 consecutive ids, 0x7f04044c to 0x7f04044f, so position i holds 0x7f04044c + i.
     */
    public static final int[] attrIdsUpperY =
    {
            0x7f04044c , 0x7f04044d , 0x7f04044e , 0x7f04044f ,
    };

    /**
     * Two ids; valid positions are 0 and 1 only.
     */
    public static final int[] attrIdsUpperZ =
    {
            0x7f04013d , 0x7f040424 , 
    };

    /**
     * 108 ids at positions 0 to 107, opening with the same 27 0x0101 ids as attrIdsUpperW; unlike
     * that array it leaves out 0x7f04013b and several ids between 0x7f0402c6 and 0x7f0402e8, and
     * it adds 0x7f0403e6.
     */
    public static final int[] attrIdsLowerA0 =
    {
            0x10100c4 , 0x10100d0 , 0x10100dc , 0x10100f4 ,
            0x10100f5 , 0x10100f7 , 0x10100f8 , 0x10100f9 ,
            0x10100fa , 0x101011f , 0x1010120 , 0x101013f ,
            0x1010140 , 0x101031f , 0x1010320 , 0x1010321 ,
            0x1010322 , 0x1010323 , 0x1010324 , 0x1010325 ,
            0x1010326 , 0x1010327 , 0x1010328 , 0x10103b5 ,
            0x10103b6 , 0x10103fa , 0x1010440 , 0x7f040034 ,
            0x7f040035 , 0x7f04006b , 0x7f04006c , 0x7f04006d ,
            0x7f0400bf , 0x7f04013a , 0x7f0401bb , 0x7f040203 ,
            0x7f040204 , 0x7f040205 , 0x7f040206 , 0x7f04020a ,
            0x7f04020b , 0x7f04020c , 0x7f04020e , 0x7f04020f ,
            0x7f040210 , 0x7f040211 , 0x7f040212 , 0x7f040213 ,
            0x7f040215 , 0x7f040216 , 0x7f040217 , 0x7f040219 ,
            0x7f04021a , 0x7f040233 , 0x7f0402c3 , 0x7f0402c4 ,
            0x7f0402c5 , 0x7f0402c9 , 0x7f0402cd , 0x7f0402ce ,
            0x7f0402cf , 0x7f0402d2 , 0x7f0402d3 , 0x7f0402d4 ,
            0x7f0402d5 , 0x7f0402d6 , 0x7f0402d7 , 0x7f0402d8 ,
            0x7f0402d9 , 0x7f0402da , 0x7f0402db , 0x7f0402dc ,
            0x7f0402dd , 0x7f0402e0 , 0x7f0402e5 , 0x7f0402e6 ,
            0x7f0402e9 , 0x7f0402ea , 0x7f0402eb , 0x7f0402ec ,
            0x7f0402ed , 0x7f0402ee , 0x7f0402ef , 0x7f0402f0 ,
            0x7f0402f4 , 0x7f0402f5 , 0x7f0402f9 , 0x7f0402fa ,
            0x7f0402fb , 0x7f0402fc , 0x7f0402fd , 0x7f0402fe ,
            0x7f0402ff , 0x7f040302 , 0x7f04030f , 0x7f0403e4 ,
            0x7f0403e5 , 0x7f0403e6 , 0x7f040419 , 0x7f040420 ,
            0x7f040425 , 0x7f040440 , 0x7f040441 , 0x7f040442 ,
            0x7f04058a , 0x7f04058c , 0x7f04058e , 0x7f0405a3 , 
    };

    /**
     * 122 ids at positions 0 to 121; 29 0x0101 ids lead, two more than attrIdsUpperW because of
     * 0x10101b5 and 0x10101b6, so 0x7f040034 sits at position 29 here and 27 there.
     */
    public static final int[] attrIdsLowerB0 =
    {
            0x10100c4 , 0x10100d0 , 0x10100dc , 0x10100f4 ,
            0x10100f5 , 0x10100f7 , 0x10100f8 , 0x10100f9 ,
            0x10100fa , 0x101011f , 0x1010120 , 0x101013f ,
            0x1010140 , 0x10101b5 , 0x10101b6 , 0x101031f ,
            0x1010320 , 0x1010321 , 0x1010322 , 0x1010323 ,
            0x1010324 , 0x1010325 , 0x1010326 , 0x1010327 ,
            0x1010328 , 0x10103b5 , 0x10103b6 , 0x10103fa ,
            0x1010440 , 0x7f040034 , 0x7f040035 , 0x7f04006b ,
            0x7f04006c , 0x7f04006d , 0x7f0400bf , 0x7f040136 ,
            0x7f04013a , 0x7f04013b , 0x7f0401a9 , 0x7f0401bb ,
            0x7f040203 , 0x7f040204 , 0x7f040205 , 0x7f040206 ,
            0x7f04020a , 0x7f04020b , 0x7f04020c , 0x7f04020e ,
            0x7f04020f , 0x7f040210 , 0x7f040211 , 0x7f040212 ,
            0x7f040213 , 0x7f040215 , 0x7f040216 , 0x7f040217 ,
            0x7f040219 , 0x7f04021a , 0x7f040233 , 0x7f0402c3 ,
            0x7f0402c4 , 0x7f0402c5 , 0x7f0402c6 , 0x7f0402c7 ,
            0x7f0402c8 , 0x7f0402c9 , 0x7f0402ca , 0x7f0402cb ,
            0x7f0402cc , 0x7f0402cd , 0x7f0402ce , 0x7f0402cf ,
            0x7f0402d0 , 0x7f0402d1 , 0x7f0402d2 , 0x7f0402d3 ,
            0x7f0402d4 , 0x7f0402d6 , 0x7f0402d7 , 0x7f0402d8 ,
            0x7f0402d9 , 0x7f0402da , 0x7f0402db , 0x7f0402dc ,
            0x7f0402dd , 0x7f0402de , 0x7f0402df , 0x7f0402e0 ,
            0x7f0402e1 , 0x7f0402e2 , 0x7f0402e3 , 0x7f0402e4 ,
            0x7f0402e5 , 0x7f0402e6 , 0x7f0402e7 , 0x7f0402e8 ,
            0x7f0402e9 , 0x7f0402ea , 0x7f0402eb , 0x7f0402ed ,
            0x7f0402ee , 0x7f0402ef , 0x7f0402f0 , 0x7f0402f4 ,
            0x7f0402f5 , 0x7f0402f9 , 0x7f0402fa , 0x7f0402fb ,
            0x7f0402fc , 0x7f0402fd , 0x7f0402fe , 0x7f0402ff ,
            0x7f040302 , 0x7f04030f , 0x7f0403e4 , 0x7f0403e5 ,
            0x7f040419 , 0x7f040420 , 0x7f040425 , 0x7f040442 ,
            0x7f04058c , 0x7f04058e , 
    };

    /**
     * Two ids; valid positions are 0 and 1 only.
     */
    public static final int[] attrIdsLowerC0 =
    {
            0x7f040296 , 0x7f0404e5 , 
    };

    /**
     * 7 ids; the leading 0x10100b3 is also the sole id of attrIdsLowerB, and positions 1 to 3 run
     * 0x7f0402be to 0x7f0402c0.
     */
    public static final int[] attrIdsLowerD0 =
    {
            0x10100b3 , 0x7f0402be , 0x7f0402bf , 0x7f0402c0 ,
            0x7f0402f2 , 0x7f040300 , 0x7f040301 , 
    };

    /**
     * 40 ids: 0x7f040156 at position 0, then the unbroken run 0x7f040162 to 0x7f040188 at
     * positions 1 to 39, so position i for i from 1 up holds 0x7f040161 + i; position 39 gives
     * 0x7f040188.
     */
    public static final int[] attrIdsLowerE0 =
    {
            0x7f040156 , 0x7f040162 , 0x7f040163 , 0x7f040164 ,
            0x7f040165 , 0x7f040166 , 0x7f040167 , 0x7f040168 ,
            0x7f040169 , 0x7f04016a , 0x7f04016b , 0x7f04016c ,
            0x7f04016d , 0x7f04016e , 0x7f04016f , 0x7f040170 ,
            0x7f040171 , 0x7f040172 , 0x7f040173 , 0x7f040174 ,
            0x7f040175 , 0x7f040176 , 0x7f040177 , 0x7f040178 ,
            0x7f040179 , 0x7f04017a , 0x7f04017b , 0x7f04017c ,
            0x7f04017d , 0x7f04017e , 0x7f04017f , 0x7f040180 ,
            0x7f040181 , 0x7f040182 , 0x7f040183 , 0x7f040184 ,
            0x7f040185 , 0x7f040186 , 0x7f040187 , 0x7f040188 ,
    };

    /**
     * 11 ids; 0x7f04019a is skipped inside the 0x7f040194 to 0x7f04019d stretch, so 0x7f04019b
     * sits at position 7 rather than 8.
     */
    public static final int[] attrIdsLowerF0 =
    {
            0x7f04003d , 0x7f040194 , 0x7f040195 , 0x7f040196 ,
            0x7f040197 , 0x7f040198 , 0x7f040199 , 0x7f04019b ,
            0x7f04019c , 0x7f04019d , 0x7f0403b7 , 
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsLowerG0 =
    {
            0x7f0403f8 , 0x7f04046e , 
    };

    /**
     * 8 ids at positions 0 to 7, all 0x7f04 values.
     */
    public static final int[] attrIdsLowerH0 =
    {
            0x7f04003a , 0x7f04003b , 0x7f04006a , 0x7f04010e ,
            0x7f0401c0 , 0x7f04022a , 0x7f040493 , 0x7f040557 , 
    };

    /**
     * 3 consecutive ids, 0x7f0400a3 to 0x7f0400a5.
     */
    public static final int[] attrIdsLowerI0 =
    {
            0x7f0400a3 , 0x7f0400a4 , 0x7f0400a5 , 
    };

    /**
     * Two consecutive ids, 0x7f0400b3 and 0x7f0400b4.
     */
    public static final int[] attrIdsLowerJ0 =
    {
            0x7f0400b3 , 0x7f0400b4 , 
    };

    /**
     * 5 consecutive ids, 0x7f0400c0 to 0x7f0400c4, so position i holds 0x7f0400c0 + i.
     */
    public static final int[] attrIdsLowerK0 =
    {
            0x7f0400c0 , 0x7f0400c1 , 0x7f0400c2 , 0x7f0400c3 ,
            0x7f0400c4 , 
    };

    /**
     * Two consecutive ids at positions 0 and 1.
     */
    public static final int[] attrIdsLowerL0 =
    {
            0x7f0401f5 , 0x7f0401f6 , 
    };

    /**
     * Two consecutive ids; any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsLowerM0 =
    {
            0x7f04025c , 0x7f04025d , 
    };

    /**
     * 3 ids at positions 0 to 2.
     */
    public static final int[] attrIdsLowerN0 =
    {
            0x7f0402f1 , 0x7f0402f3 , 0x7f040309 , 
    };

    /**
     * 3 consecutive ids, 0x7f0405a0 to 0x7f0405a2.
     */
    public static final int[] attrIdsLowerO0 =
    {
            0x7f0405a0 , 0x7f0405a1 , 0x7f0405a2 , 
    };

    /**
     * 6 ids; 0x7f0401cc at position 1 is the id that recurs across many arrays in this class.
     */
    public static final int[] attrIdsLowerP0 =
    {
            0x7f04010a , 0x7f0401cc , 0x7f0401eb , 0x7f04023d ,
            0x7f040485 , 0x7f040489 ,
    };

    /**
     * Two consecutive ids; position 0 holds the same value as the one-element attrIdsLowerU0.
     */
    public static final int[] attrIdsLowerQ0 =
    {
            0x7f04006e , 0x7f04006f ,
    };

    /**
     * 12 ids at positions 0 to 11, all 0x7f04 values, with a run of three at positions 2 to 4 and
     * another at 9 to 11.
     */
    public static final int[] attrIdsLowerR0 =
    {
            0x7f04002e , 0x7f04002f , 0x7f0401af , 0x7f0401b0 ,
            0x7f0401b1 , 0x7f0401fe , 0x7f0401ff , 0x7f040293 ,
            0x7f0403aa , 0x7f040481 , 0x7f040482 , 0x7f040483 ,
    };

    /**
     * 10 ids at positions 0 to 9, all 0x7f04 values; positions 4 to 7 run 0x7f040303 to
     * 0x7f040306.
     */
    public static final int[] attrIdsLowerS0 =
    {
            0x7f0402bd , 0x7f0402f6 , 0x7f0402f7 , 0x7f0402f8 ,
            0x7f040303 , 0x7f040304 , 0x7f040305 , 0x7f040306 ,
            0x7f040308 , 0x7f04030e , 
    };

    /**
     * 17 ids; one 0x0101 id leads, and the pair 0x7f040475, 0x7f040478 at positions 13 and 14 is
     * the whole of attrIdsLowerE1.
     */
    public static final int[] attrIdsLowerT0 =
    {
            0x101000e , 0x7f04004f , 0x7f040050 , 0x7f04007d , 
            0x7f0401cc , 0x7f0401d9 , 0x7f0401f3 , 0x7f0401f4 , 
            0x7f04023d , 0x7f04024a , 0x7f0403a9 , 0x7f04042e ,
            0x7f040456 , 0x7f040475 , 0x7f040478 , 0x7f040485 ,
            0x7f040595 ,
    };

    /**
     * One id, equal to position 0 of attrIdsLowerQ0 but held in its own array.
     */
    public static final int[] attrIdsLowerU0 =
    {
            0x7f04006e , 
    };

    /**
     * 9 ids at positions 0 to 8, all 0x7f04 values.
     */
    public static final int[] attrIdsLowerV0 =
    {
            0x7f040201 , 0x7f040202 , 0x7f040207 , 0x7f040208 ,
            0x7f040209 , 0x7f04020d , 0x7f040218 , 0x7f040281 ,
            0x7f040315 , 
    };

    /**
     * 7 consecutive ids, 0x7f04021d to 0x7f040223, so position 6 holds 0x7f040223.
     */
    public static final int[] attrIdsLowerW0 =
    {
            0x7f04021d , 0x7f04021e , 0x7f04021f , 0x7f040220 ,
            0x7f040221 , 0x7f040222 , 0x7f040223 , 
    };

    /**
     * 10 ids: five 0x0101 ids at positions 0 to 4, then five 0x7f04 ids at 5 to 9.
     */
    public static final int[] attrIdsLowerX0 =
    {
            0x1010532 , 0x1010533 , 0x101053f , 0x101056f ,
            0x1010570 , 0x7f04021b , 0x7f040224 , 0x7f040225 ,
            0x7f040226 , 0x7f040593 , 
    };

    /**
     * 3 ids: two 0x0101 ids ahead of one 0x7f04 id.
     */
    public static final int[] attrIdsLowerY0 =
    {
            0x1010109 , 0x1010200 , 0x7f040228 , 
    };

    /**
     * 3 ids, all 0x0101; attrIdsUpperA0 holds the same minus 0x10100d0, so 0x10100d1 is position 2
     * here and position 1 there.
     */
    public static final int[] attrIdsLowerZ0 =
    {
            0x1010003 , 0x10100d0 , 0x10100d1 , 
    };

    /**
     * Two ids, attrIdsLowerZ0 without its middle entry.
     */
    public static final int[] attrIdsUpperA0 =
    {
            0x1010003 , 0x10100d1 , 
    };

    /**
     * 12 ids, all 0x0101 values, at positions 0 to 11; the last four are consecutive.
     */
    public static final int[] attrIdsUpperB0 =
    {
            0x101019d , 0x101019e , 0x10101a1 , 0x10101a2 ,
            0x10101a3 , 0x10101a4 , 0x1010201 , 0x101020b ,
            0x1010510 , 0x1010511 , 0x1010512 , 0x1010513 ,
    };

    /**
     * Two 0x0101 ids at positions 0 and 1.
     */
    public static final int[] attrIdsUpperC0 =
    {
            0x10101a5 , 0x1010514 , 
    };

    /**
     * 14 ids at positions 0 to 13, all 0x7f04 values.
     */
    public static final int[] attrIdsUpperD0 =
    {
            0x7f040033 , 0x7f04007a , 0x7f040094 , 0x7f04014d ,
            0x7f040189 , 0x7f040259 , 0x7f04025a , 0x7f04025b ,
            0x7f04025e , 0x7f040406 , 0x7f040458 , 0x7f040459 ,
            0x7f04045a , 0x7f0405a5 , 
    };

    /**
     * 6 ids at positions 0 to 5, all 0x7f04 values.
     */
    public static final int[] attrIdsUpperE0 =
    {
            0x7f040240 , 0x7f040241 , 0x7f04032c , 0x7f04032d ,
            0x7f0403b8 , 0x7f04047f , 
    };

    /**
     * 4 ids; the same four sit at positions 12 to 15 of attrIdsUpperC.
     */
    public static final int[] attrIdsUpperF0 =
    {
            0x7f040409 , 0x7f04040b , 0x7f04040c , 0x7f04040f ,
    };

    /**
     * 19 ids: 12 0x0101 ids, then seven 0x7f04 ids; unlike attrIdsUpperH0 and attrIdsUpperM0 it
     * keeps 0x1010320 and 0x1010321.
     */
    public static final int[] attrIdsUpperG0 =
    {
            0x101031f , 0x1010320 , 0x1010321 , 0x1010322 ,
            0x1010323 , 0x1010324 , 0x1010325 , 0x1010326 ,
            0x1010327 , 0x1010328 , 0x10103fa , 0x1010440 ,
            0x7f040193 , 0x7f040229 , 0x7f0403e4 , 0x7f0403e6 ,
            0x7f04058a , 0x7f04058c , 0x7f04058e , 
    };

    /**
     * 21 ids; the first 16 match attrIdsUpperM0 position by position, but positions 16 to 20 hold
     * 0x7f0405a7 to 0x7f0405ab here and 0x7f0405a6 to 0x7f0405aa there, so each tail index reads a
     * different id.
     */
    public static final int[] attrIdsUpperH0 =
    {
            0x101031f , 0x1010322 , 0x1010323 , 0x1010324 ,
            0x1010325 , 0x1010326 , 0x1010327 , 0x1010328 ,
            0x10103fa , 0x1010440 , 0x7f040193 , 0x7f040229 ,
            0x7f0403e4 , 0x7f0403e6 , 0x7f04058c , 0x7f04058e ,
            0x7f0405a7 , 0x7f0405a8 , 0x7f0405a9 , 0x7f0405aa ,
            0x7f0405ab , 
    };

    /**
     * Empty, length 0; any index read throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsUpperI0 =
    {
    };

    /**
     * Empty, length 0; a loop over it runs no times.
     */
    public static final int[] attrIdsUpperJ0 =
    {
    };

    /**
     * Empty, length 0, like the two arrays before it.
     */
    public static final int[] attrIdsUpperK0 =
    {
    };

    /**
     * 12 ids at positions 0 to 11, all 0x7f04 values; positions 6 to 9 run unbroken from
     * 0x7f04041b to 0x7f04041e.
     */
    public static final int[] attrIdsUpperL0 =
    {
            0x7f040193 , 0x7f0401bb , 0x7f040229 , 0x7f040294 ,
            0x7f0403e6 , 0x7f040419 , 0x7f04041b , 0x7f04041c ,
            0x7f04041d , 0x7f04041e , 0x7f04048d , 0x7f04058c ,
    };

    /**
     * 21 ids; shares its first 16 with attrIdsUpperH0, then holds 0x7f0405a6 to 0x7f0405aa at
     * positions 16 to 20.
     */
    public static final int[] attrIdsUpperM0 =
    {
            0x101031f , 0x1010322 , 0x1010323 , 0x1010324 ,
            0x1010325 , 0x1010326 , 0x1010327 , 0x1010328 ,
            0x10103fa , 0x1010440 , 0x7f040193 , 0x7f040229 ,
            0x7f0403e4 , 0x7f0403e6 , 0x7f04058c , 0x7f04058e ,
            0x7f0405a6 , 0x7f0405a7 , 0x7f0405a8 , 0x7f0405a9 ,
            0x7f0405aa , 
    };

    /**
     * 13 ids at positions 0 to 12, all 0x7f04 values.
     */
    public static final int[] attrIdsUpperN0 =
    {
            0x7f040229 , 0x7f0403e6 , 0x7f0403e7 , 0x7f0403e8 ,
            0x7f0403fc , 0x7f0403fe , 0x7f0403ff , 0x7f040590 ,
            0x7f040591 , 0x7f040592 , 0x7f04059d , 0x7f04059e ,
            0x7f04059f , 
    };

    /**
     * 76 ids at positions 0 to 75; nine 0x0101 ids lead, and 0x7f0402e5 is skipped in the long
     * 0x7f0402c3 stretch, so 0x7f0402e6 follows 0x7f0402e4 directly.
     */
    public static final int[] attrIdsUpperO0 =
    {
            0x10100c4 , 0x10100f4 , 0x10100f5 , 0x10100f7 ,
            0x10100f8 , 0x10100f9 , 0x10100fa , 0x10103b5 ,
            0x10103b6 , 0x7f04006b , 0x7f04006c , 0x7f04006d ,
            0x7f0400bf , 0x7f04013a , 0x7f04013b , 0x7f040233 ,
            0x7f0402c3 , 0x7f0402c4 , 0x7f0402c5 , 0x7f0402c6 ,
            0x7f0402c7 , 0x7f0402c8 , 0x7f0402c9 , 0x7f0402ca ,
            0x7f0402cb , 0x7f0402cc , 0x7f0402cd , 0x7f0402ce ,
            0x7f0402cf , 0x7f0402d0 , 0x7f0402d1 , 0x7f0402d2 ,
            0x7f0402d3 , 0x7f0402d4 , 0x7f0402d5 , 0x7f0402d6 ,
            0x7f0402d7 , 0x7f0402d8 , 0x7f0402d9 , 0x7f0402da ,
            0x7f0402db , 0x7f0402dc , 0x7f0402dd , 0x7f0402de ,
            0x7f0402df , 0x7f0402e0 , 0x7f0402e1 , 0x7f0402e2 ,
            0x7f0402e3 , 0x7f0402e4 , 0x7f0402e6 , 0x7f0402e7 ,
            0x7f0402e8 , 0x7f0402e9 , 0x7f0402ea , 0x7f0402eb ,
            0x7f0402ec , 0x7f0402ed , 0x7f0402ee , 0x7f0402ef ,
            0x7f0402f0 , 0x7f0402f4 , 0x7f0402f5 , 0x7f0402f9 ,
            0x7f0402fa , 0x7f0402fb , 0x7f0402fc , 0x7f0402fd ,
            0x7f0402fe , 0x7f0402ff , 0x7f040302 , 0x7f04030f ,
            0x7f0403a8 , 0x7f0403ae , 0x7f0403b9 , 0x7f0403be , 
    };

    /**
     * 9 ids: five 0x0101 ids at positions 0 to 4, then four 0x7f04 ids.
     */
    public static final int[] attrIdsUpperP0 =
    {
            0x10100af , 0x10100c4 , 0x1010126 , 0x1010127 ,
            0x1010128 , 0x7f0401ae , 0x7f0401b3 , 0x7f0403b4 ,
            0x7f040484 , 
    };

    /**
     * 4 ids, all 0x0101; the leading 0x10100b3 is also the whole of attrIdsLowerB.
     */
    public static final int[] attrIdsUpperQ0 =
    {
            0x10100b3 , 0x10100f4 , 0x10100f5 , 0x1010181 ,
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsUpperR0 =
    {
            0x7f040260 , 0x7f040264 , 
    };

    /**
     * Two consecutive 0x0101 ids.
     */
    public static final int[] attrIdsUpperS0 =
    {
            0x10102ac , 0x10102ad , 
    };

    /**
     * 3 ids at positions 0 to 2.
     */
    public static final int[] attrIdsUpperT0 =
    {
            0x7f0400f2 , 0x7f040256 , 0x7f040257 , 
    };

    /**
     * 4 consecutive ids, 0x7f040048 to 0x7f04004b.
     */
    public static final int[] attrIdsUpperU0 =
    {
            0x7f040048 , 0x7f040049 , 0x7f04004a , 0x7f04004b ,
    };

    /**
     * 5 consecutive ids, 0x7f040387 to 0x7f04038b, so position i holds 0x7f040387 + i.
     */
    public static final int[] attrIdsUpperV0 =
    {
            0x7f040387 , 0x7f040388 , 0x7f040389 , 0x7f04038a ,
            0x7f04038b , 
    };

    /**
     * One 0x0101 id, also found at position 2 of attrIdsUpperN1.
     */
    public static final int[] attrIdsUpperW0 =
    {
            0x1010220 , 
    };

    /**
     * 21 ids; six 0x0101 ids fill positions 0 to 5, including the run 0x10101b7 to 0x10101ba that
     * also opens attrIdsLowerA1.
     */
    public static final int[] attrIdsUpperX0 =
    {
            0x10100d4 , 0x10101b7 , 0x10101b8 , 0x10101b9 ,
            0x10101ba , 0x10101e5 , 0x7f04004f , 0x7f040050 ,
            0x7f040155 , 0x7f0401cc , 0x7f04024b , 0x7f04024d ,
            0x7f04024e , 0x7f04024f , 0x7f040251 , 0x7f040252 ,
            0x7f040456 , 0x7f040475 , 0x7f040478 , 0x7f0404e8 ,
            0x7f0404e9 , 
    };

    /**
     * 3 ids; the last two also appear in attrIdsUpperL at positions 4 and 6.
     */
    public static final int[] attrIdsUpperY0 =
    {
            0x7f0400c9 , 0x7f040472 , 0x7f04048c , 
    };

    /**
     * 10 ids: one 0x0101 id, then nine 0x7f04 ids ending with the run 0x7f0405c9 to 0x7f0405cb.
     */
    public static final int[] attrIdsUpperZ0 =
    {
            0x101020d , 0x7f04019e , 0x7f04019f , 0x7f0401a0 ,
            0x7f0401a1 , 0x7f0403f4 , 0x7f040448 , 0x7f0405c9 ,
            0x7f0405ca , 0x7f0405cb , 
    };

    /**
     * 10 ids; positions 0 to 3 hold 0x10101b7 to 0x10101ba in sequence, then six 0x7f04 ids.
     */
    public static final int[] attrIdsLowerA1 =
    {
            0x10101b7 , 0x10101b8 , 0x10101b9 , 0x10101ba , 
            0x7f040271 , 0x7f04027a , 0x7f04027b , 0x7f040282 , 
            0x7f040283 , 0x7f040287 , 
    };

    /**
     * 12 ids; one 0x0101 id leads, and 0x7f0404e8 and 0x7f0404e9 close both this array and
     * attrIdsUpperX0.
     */
    public static final int[] attrIdsLowerB1 =
    {
            0x10101e5 , 0x7f0400ae , 0x7f0400cb , 0x7f0400cd , 
            0x7f0400ce , 0x7f0400cf , 0x7f040456 , 0x7f040475 , 
            0x7f040478 , 0x7f0404e2 , 0x7f0404e8 , 0x7f0404e9 , 
    };

    /**
     * Two ids; attrIdsLowerD1 holds the same two in a separate array.
     */
    public static final int[] attrIdsLowerC1 =
    {
            0x7f0400a1 , 0x7f040596 , 
    };

    /**
     * Same two ids as attrIdsLowerC1; 0x7f040596 is also the sole id of attrIdsLowerE2.
     */
    public static final int[] attrIdsLowerD1 =
    {
            0x7f0400a1 , 0x7f040596 , 
    };

    /**
     * Two ids that recur as an adjacent pair in many arrays, such as attrIdsUpperC and
     * attrIdsLowerT0.
     */
    public static final int[] attrIdsLowerE1 =
    {
            0x7f040475 , 0x7f040478 , 
    };

    /**
     * 3 ids; attrIdsLowerG1 shares the last two and differs only at position 0.
     */
    public static final int[] attrIdsLowerF1 =
    {
            0x10104b6 , 0x101057f , 0x7f040314 , 
    };

    /**
     * 3 ids; position 0 holds 0x1010034 where attrIdsLowerF1 holds 0x10104b6.
     */
    public static final int[] attrIdsLowerG1 =
    {
            0x1010034 , 0x101057f , 0x7f040314 , 
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsLowerH1 =
    {
            0x7f0400fe , 0x7f040295 , 
    };

    /**
     * 3 ids at positions 0 to 2.
     */
    public static final int[] attrIdsLowerI1 =
    {
            0x7f0403ed , 0x7f0404ee , 0x7f04056b , 
    };

    /**
     * 6 ids, all 0x0101; five recur in attrIdsLowerK1, but 0x10101e0 does not.
     */
    public static final int[] attrIdsLowerJ1 =
    {
            0x101000e , 0x10100d0 , 0x1010194 , 0x10101de ,
            0x10101df , 0x10101e0 , 
    };

    /**
     * 23 ids: 13 0x0101 ids at positions 0 to 12, then ten 0x7f04 ids at 13 to 22.
     */
    public static final int[] attrIdsLowerK1 =
    {
            0x1010002 , 0x101000e , 0x10100d0 , 0x1010106 ,
            0x1010194 , 0x10101de , 0x10101df , 0x10101e1 ,
            0x10101e2 , 0x10101e3 , 0x10101e4 , 0x10101e5 ,
            0x101026f , 0x7f04000f , 0x7f040023 , 0x7f040025 ,
            0x7f040032 , 0x7f04013e , 0x7f040251 , 0x7f040252 ,
            0x7f0403fb , 0x7f04047e , 0x7f04057d , 
    };

    /**
     * 9 ids; positions 1 to 6 hold the unbroken run 0x101012c to 0x1010131.
     */
    public static final int[] attrIdsLowerL1 =
    {
            0x10100ae , 0x101012c , 0x101012d , 0x101012e ,
            0x101012f , 0x1010130 , 0x1010131 , 0x7f04042d ,
            0x7f0404eb , 
    };

    /**
     * 6 consecutive ids, 0x7f0403c3 to 0x7f0403c8.
     */
    public static final int[] attrIdsLowerM1 =
    {
            0x7f0403c3 , 0x7f0403c4 , 0x7f0403c5 , 0x7f0403c6 ,
            0x7f0403c7 , 0x7f0403c8 , 
    };

    /**
     * 10 ids at positions 0 to 9, all 0x7f04 values.
     */
    public static final int[] attrIdsLowerN1 =
    {
            0x7f040034 , 0x7f040035 , 0x7f0401bb , 0x7f0403e3 ,
            0x7f0403e5 , 0x7f040419 , 0x7f040440 , 0x7f040441 ,
            0x7f040442 , 0x7f04058c , 
    };

    /**
     * 8 consecutive ids, 0x7f0403d9 to 0x7f0403e0, so position 7 holds 0x7f0403e0.
     */
    public static final int[] attrIdsLowerO1 =
    {
            0x7f0403d9 , 0x7f0403da , 0x7f0403db , 0x7f0403dc ,
            0x7f0403dd , 0x7f0403de , 0x7f0403df , 0x7f0403e0 ,
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsLowerP1 =
    {
            0x7f0403fd , 0x7f040400 , 
    };

    /**
     * 25 ids at positions 0 to 24: nine 0x0101 ids, then 16 0x7f04 ids.
     */
    public static final int[] attrIdsLowerQ1 =
    {
            0x1010095 , 0x1010096 , 0x1010097 , 0x1010098 ,
            0x10100af , 0x101014f , 0x1010164 , 0x10103ac ,
            0x1010535 , 0x7f04007b , 0x7f04007c , 0x7f04045b ,
            0x7f040531 , 0x7f040532 , 0x7f040533 , 0x7f040534 ,
            0x7f040535 , 0x7f04053e , 0x7f04053f , 0x7f040540 ,
            0x7f040541 , 0x7f04054c , 0x7f04054d , 0x7f04054e ,
            0x7f04054f , 
    };

    /**
     * 6 ids at positions 0 to 5.
     */
    public static final int[] attrIdsLowerR1 =
    {
            0x7f040038 , 0x7f04018a , 0x7f0402ba , 0x7f0403cd ,
            0x7f0403e4 , 0x7f040486 , 
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsLowerS1 =
    {
            0x7f0401a3 , 0x7f0402bb , 
    };

    /**
     * 3 consecutive ids, 0x7f040517 to 0x7f040519.
     */
    public static final int[] attrIdsLowerT1 =
    {
            0x7f040517 , 0x7f040518 , 0x7f040519 , 
    };

    /**
     * 11 ids at positions 0 to 10, all 0x7f04 values.
     */
    public static final int[] attrIdsLowerU1 =
    {
            0x7f04004f , 0x7f0401cc , 0x7f040270 , 0x7f040275 ,
            0x7f040276 , 0x7f040279 , 0x7f040285 , 0x7f040286 ,
            0x7f040287 , 0x7f0402b0 , 0x7f0403b5 , 
    };

    /**
     * Two ids; 0x7f040236 also appears in attrIdsLowerW1.
     */
    public static final int[] attrIdsLowerV1 =
    {
            0x7f040236 , 0x7f0403b6 , 
    };

    /**
     * 23 ids: three 0x0101 ids lead, then 20 0x7f04 ids.
     */
    public static final int[] attrIdsLowerW1 =
    {
            0x10100d4 , 0x10100dd , 0x101011f , 0x7f0401cc ,
            0x7f040236 , 0x7f040270 , 0x7f040272 , 0x7f040274 ,
            0x7f040275 , 0x7f040276 , 0x7f040277 , 0x7f04027a ,
            0x7f04027b , 0x7f04027c , 0x7f04027d , 0x7f04027e ,
            0x7f04027f , 0x7f040280 , 0x7f040284 , 0x7f040287 ,
            0x7f0403b5 , 0x7f040475 , 0x7f040478 , 
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsLowerX1 =
    {
            0x7f0400fb , 0x7f040516 , 
    };

    /**
     * 19 ids; positions 11 to 15 hold the run 0x7f040497 to 0x7f04049b.
     */
    public static final int[] attrIdsLowerY1 =
    {
            0x7f04003e , 0x7f0401b7 , 0x7f0401b8 , 0x7f0401b9 ,
            0x7f040313 , 0x7f0403a3 , 0x7f0403ad , 0x7f0403e9 ,
            0x7f0403f2 , 0x7f040402 , 0x7f040457 , 0x7f040497 ,
            0x7f040498 , 0x7f040499 , 0x7f04049a , 0x7f04049b ,
            0x7f04057e , 0x7f04057f , 0x7f040580 , 
    };

    /**
     * 6 ids at positions 0 to 5.
     */
    public static final int[] attrIdsLowerZ1 =
    {
            0x7f04003c , 0x7f040410 , 0x7f040446 , 0x7f04049c ,
            0x7f040567 , 0x7f0405dd , 
    };

    /**
     * A one-element array; only index 0 is valid.
     */
    public static final int[] attrIdsUpperA1 =
    {
            0x7f0404ea , 
    };

    /**
     * 3 consecutive ids.
     */
    public static final int[] attrIdsUpperB1 =
    {
            0x7f04043d , 0x7f04043e , 0x7f04043f , 
    };

    /**
     * 3 ids: two 0x0101 ids, then one 0x7f04 id.
     */
    public static final int[] attrIdsUpperC1 =
    {
            0x1010176 , 0x10102c9 , 0x7f040405 , 
    };

    /**
     * A one-element array; only index 0 is valid.
     */
    public static final int[] attrIdsUpperD1 =
    {
            0x7f0404df , 
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsUpperE1 =
    {
            0x7f04025f , 0x7f04045c , 
    };

    /**
     * 5 ids: two 0x0101 ids, then three 0x7f04 ids.
     */
    public static final int[] attrIdsUpperF1 =
    {
            0x10100dc , 0x101031f , 0x7f0402e5 , 0x7f0403e4 ,
            0x7f0405a3 , 
    };

    /**
     * One id, also at position 1 of attrIdsUpperR.
     */
    public static final int[] attrIdsUpperG1 =
    {
            0x7f04039e , 
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsUpperH1 =
    {
            0x7f0403bb , 0x7f040597 , 
    };

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrIdsUpperI1 =
    {
            0x7f040408 , 0x7f04040e , 
    };

    /**
     * 12 ids; positions 3 to 7 run unbroken from 0x7f0401f7 to 0x7f0401fb.
     */
    public static final int[] attrIdsUpperJ1 =
    {
            0x10100c4 , 0x10100eb , 0x10100f1 , 0x7f0401f7 ,
            0x7f0401f8 , 0x7f0401f9 , 0x7f0401fa , 0x7f0401fb ,
            0x7f0402bc , 0x7f040455 , 0x7f040492 , 0x7f0404d8 , 
    };

    /**
     * 19 ids; positions 2 to 6 run unbroken from 0x7f04022e to 0x7f040232.
     */
    public static final int[] attrIdsUpperK1 =
    {
            0x7f040079 , 0x7f04018b , 0x7f04022e , 0x7f04022f ,
            0x7f040230 , 0x7f040231 , 0x7f040232 , 0x7f040266 ,
            0x7f040267 , 0x7f040268 , 0x7f04032a , 0x7f04032b ,
            0x7f0403ac , 0x7f0403bd , 0x7f0403fa , 0x7f04047a ,
            0x7f04047b , 0x7f040536 , 0x7f040542 , 
    };

    /**
     * A one-element array; only index 0 is valid.
     */
    public static final int[] attrIdsUpperL1 =
    {
            0x7f04026b , 
    };

    /**
     * One id, the value left out of attrIdsUpperC's 0x7f040070 to 0x7f040078 stretch.
     */
    public static final int[] attrIdsUpperM1 =
    {
            0x7f040075 , 
    };

    /**
     * 17 ids: four 0x0101 ids, then 13 0x7f04 ids.
     */
    public static final int[] attrIdsUpperN1 =
    {
            0x10100da , 0x101011f , 0x1010220 , 0x1010264 ,
            0x7f040100 , 0x7f040135 , 0x7f0401a4 , 0x7f04022d ,
            0x7f040253 , 0x7f0402b9 , 0x7f040443 , 0x7f040444 ,
            0x7f040466 , 0x7f040467 , 0x7f0404ec , 0x7f0404f5 ,
            0x7f0405a4 , 
    };

    /**
     * 10 ids in two runs, 0x7f040150 to 0x7f040154 and 0x7f040157 to 0x7f04015b, so the value
     * jumps by three between positions 4 and 5.
     */
    public static final int[] attrIdsUpperO1 =
    {
            0x7f040150 , 0x7f040151 , 0x7f040152 , 0x7f040153 ,
            0x7f040154 , 0x7f040157 , 0x7f040158 , 0x7f040159 ,
            0x7f04015a , 0x7f04015b , 
    };

    /**
     * 11 ids; positions 0 to 6 hold 0x7f040145 to 0x7f04014b unbroken.
     */
    public static final int[] attrIdsUpperP1 =
    {
            0x7f040145 , 0x7f040146 , 0x7f040147 , 0x7f040148 ,
            0x7f040149 , 0x7f04014a , 0x7f04014b , 0x7f040475 ,
            0x7f040478 , 0x7f0404e8 , 0x7f0404e9 , 
    };

    /**
     * 3 ids at positions 0 to 2.
     */
    public static final int[] attrIdsUpperQ1 =
    {
            0x7f04009e , 0x7f040124 , 0x7f040462 , 
    };

    /**
     * 22 ids: five 0x0101 ids, then 17 0x7f04 ids.
     */
    public static final int[] attrIdsUpperR1 =
    {
            0x101000e , 0x1010024 , 0x1010146 , 0x10102de ,
            0x10102df , 0x7f040234 , 0x7f040235 , 0x7f0402ae ,
            0x7f0402af , 0x7f040558 , 0x7f040559 , 0x7f04055a ,
            0x7f04055b , 0x7f04055c , 0x7f040560 , 0x7f040561 ,
            0x7f040562 , 0x7f040566 , 0x7f040582 , 0x7f040583 ,
            0x7f040584 , 0x7f040586 , 
    };

    /**
     * 37 ids: two 0x0101 ids, then 35 0x7f04 ids, the last, 0x7f0404ca, alone on its row at
     * position 36.
     */
    public static final int[] attrIdsUpperS1 =
    {
            0x10100ea , 0x10100eb , 0x7f04049e , 0x7f0404a0 ,
            0x7f0404a1 , 0x7f0404a2 , 0x7f0404a9 , 0x7f0404aa ,
            0x7f0404ab , 0x7f0404ac , 0x7f0404ad , 0x7f0404ae ,
            0x7f0404af , 0x7f0404b2 , 0x7f0404b3 , 0x7f0404b4 ,
            0x7f0404b5 , 0x7f0404b6 , 0x7f0404b7 , 0x7f0404b8 ,
            0x7f0404b9 , 0x7f0404ba , 0x7f0404bb , 0x7f0404bd ,
            0x7f0404be , 0x7f0404bf , 0x7f0404c0 , 0x7f0404c1 ,
            0x7f0404c2 , 0x7f0404c3 , 0x7f0404c4 , 0x7f0404c5 ,
            0x7f0404c6 , 0x7f0404c7 , 0x7f0404c8 , 0x7f0404c9 ,
            0x7f0404ca , 
    };

    /**
     * Two consecutive ids.
     */
    public static final int[] attrIdsUpperT1 =
    {
            0x7f04030c , 0x7f04030d , 
    };

    /**
     * 3 consecutive ids.
     */
    public static final int[] attrIdsUpperU1 =
    {
            0x7f04048f , 0x7f040490 , 0x7f040491 , 
    };

    /**
     * 8 ids: one 0x0101 id, then seven 0x7f04 ids.
     */
    public static final int[] attrIdsUpperV1 =
    {
            0x101011f , 0x7f040024 , 0x7f040036 , 0x7f04004c ,
            0x7f04004f , 0x7f040050 , 0x7f0401cc , 0x7f0403a4 ,
    };

    /**
     * 5 ids: four 0x0101 ids, then one 0x7f04 id.
     */
    public static final int[] attrIdsUpperW1 =
    {
            0x10100b2 , 0x1010176 , 0x101017b , 0x1010262 ,
            0x7f040428 , 
    };

    /**
     * Two ids; 0x7f04013c also opens attrIdsLowerQ2.
     */
    public static final int[] attrIdsUpperX1 =
    {
            0x10100d0 , 0x7f04013c , 
    };

    /**
     * 6 ids equal element for element to attrIdsLowerH, held in a separate array.
     */
    public static final int[] attrIdsUpperY1 =
    {
            0x101011c , 0x1010194 , 0x1010195 , 0x1010196 ,
            0x101030c , 0x101030d , 
    };

    /**
     * One id, also found in attrIdsLowerI and attrIdsLowerJ.
     */
    public static final int[] attrIdsUpperZ1 =
    {
            0x1010199 , 
    };

    /**
     * A one-element array; only index 0 is valid.
     */
    public static final int[] attrIdsLowerA2 =
    {
            0x7f0401a5 , 
    };

    /**
     * 3 ids at positions 0 to 2.
     */
    public static final int[] attrIdsLowerB2 =
    {
            0x7f04026c , 0x7f040310 , 0x7f0404f6 , 
    };

    /**
     * 22 consecutive ids, 0x7f040297 to 0x7f0402ac, so position i holds 0x7f040297 + i; position
     * 21 holds 0x7f0402ac.
     */
    public static final int[] attrIdsLowerC2 =
    {
            0x7f040297 , 0x7f040298 , 0x7f040299 , 0x7f04029a ,
            0x7f04029b , 0x7f04029c , 0x7f04029d , 0x7f04029e ,
            0x7f04029f , 0x7f0402a0 , 0x7f0402a1 , 0x7f0402a2 ,
            0x7f0402a3 , 0x7f0402a4 , 0x7f0402a5 , 0x7f0402a6 ,
            0x7f0402a7 , 0x7f0402a8 , 0x7f0402a9 , 0x7f0402aa ,
            0x7f0402ab , 0x7f0402ac , 
    };

    /**
     * 14 ids: three 0x0101 ids, then 11 0x7f04 ids.
     */
    public static final int[] attrIdsLowerD2 =
    {
            0x1010124 , 0x1010125 , 0x1010142 , 0x7f040487 ,
            0x7f040496 , 0x7f0404f7 , 0x7f0404f8 , 0x7f0404fa ,
            0x7f04055d , 0x7f04055e , 0x7f04055f , 0x7f040581 ,
            0x7f040588 , 0x7f040589 , 
    };

    /**
     * A one-element array; only index 0 is valid.
     */
    public static final int[] attrIdsLowerE2 =
    {
            0x7f040596 , 
    };

    /**
     * 3 ids, all 0x0101 values.
     */
    public static final int[] attrIdsLowerF2 =
    {
            0x1010002 , 0x10100f2 , 0x101014f , 
    };

    /**
     * 26 ids; 0x7f0404fb to 0x7f040511 fill positions 0 to 22, then 0x7f040512 is skipped, so
     * position 23 holds 0x7f040513.
     */
    public static final int[] attrIdsLowerG2 =
    {
            0x7f0404fb , 0x7f0404fc , 0x7f0404fd , 0x7f0404fe ,
            0x7f0404ff , 0x7f040500 , 0x7f040501 , 0x7f040502 ,
            0x7f040503 , 0x7f040504 , 0x7f040505 , 0x7f040506 ,
            0x7f040507 , 0x7f040508 , 0x7f040509 , 0x7f04050a ,
            0x7f04050b , 0x7f04050c , 0x7f04050d , 0x7f04050e ,
            0x7f04050f , 0x7f040510 , 0x7f040511 , 0x7f040513 ,
            0x7f040514 , 0x7f040515 , 
    };

    /**
     * 16 ids: 12 0x0101 ids at positions 0 to 11, then four 0x7f04 ids.
     */
    public static final int[] attrIdsLowerH2 =
    {
            0x1010095 , 0x1010096 , 0x1010097 , 0x1010098 ,
            0x101009a , 0x101009b , 0x1010161 , 0x1010162 ,
            0x1010163 , 0x1010164 , 0x10103ac , 0x1010585 ,
            0x7f04021c , 0x7f040225 , 0x7f04051a , 0x7f04053d ,
    };

    /**
     * 14 ids: nine 0x0101 ids, then five 0x7f04 ids.
     */
    public static final int[] attrIdsLowerI2 =
    {
            0x1010095 , 0x1010096 , 0x1010097 , 0x101014f ,
            0x1010161 , 0x1010162 , 0x1010163 , 0x1010164 ,
            0x10103ac , 0x7f04007b , 0x7f04007c , 0x7f04053a ,
            0x7f04053e , 0x7f04053f , 
    };

    /**
     * A one-element array; only index 0 is valid.
     */
    public static final int[] attrIdsLowerJ2 =
    {
            0x7f04053b , 
    };

    /**
     * 65 ids at positions 0 to 64: five 0x0101 ids, then 60 0x7f04 ids.
     */
    public static final int[] attrIdsLowerK2 =
    {
            0x101000e , 0x101009a , 0x101011f , 0x101013f ,
            0x1010150 , 0x7f040088 , 0x7f040089 , 0x7f04008a ,
            0x7f04008b , 0x7f04008c , 0x7f04008d , 0x7f04008e ,
            0x7f040090 , 0x7f040091 , 0x7f040092 , 0x7f040093 ,
            0x7f04015c , 0x7f04015d , 0x7f04015e , 0x7f04015f ,
            0x7f040160 , 0x7f040161 , 0x7f0401d1 , 0x7f0401d2 ,
            0x7f0401d3 , 0x7f0401d4 , 0x7f0401d5 , 0x7f0401d6 ,
            0x7f0401da , 0x7f0401db , 0x7f0401dc , 0x7f0401dd ,
            0x7f0401de , 0x7f0401df , 0x7f0401e0 , 0x7f0401e3 ,
            0x7f040238 , 0x7f040239 , 0x7f04023a , 0x7f04023b ,
            0x7f040242 , 0x7f040243 , 0x7f040244 , 0x7f040245 ,
            0x7f040414 , 0x7f040415 , 0x7f040416 , 0x7f040417 ,
            0x7f040418 , 0x7f040421 , 0x7f040422 , 0x7f040423 ,
            0x7f04042a , 0x7f04042b , 0x7f04042c , 0x7f040475 ,
            0x7f040478 , 0x7f0404da , 0x7f0404db , 0x7f0404dc ,
            0x7f0404dd , 0x7f0404de , 0x7f0404f2 , 0x7f0404f3 ,
            0x7f0404f4 , 
    };

    /**
     * 3 ids: one 0x0101 id, then two consecutive 0x7f04 ids.
     */
    public static final int[] attrIdsLowerL2 =
    {
            0x1010034 , 0x7f0401d7 , 0x7f0401d8 , 
    };

    /**
     * 30 ids: two 0x0101 ids, then 28 0x7f04 ids; positions 22 to 29 run 0x7f04056e to 0x7f040575.
     */
    public static final int[] attrIdsLowerM2 =
    {
            0x10100af , 0x1010140 , 0x7f04009b , 0x7f040108 ,
            0x7f040109 , 0x7f04013f , 0x7f040140 , 0x7f040141 ,
            0x7f040142 , 0x7f040143 , 0x7f040144 , 0x7f040328 ,
            0x7f040329 , 0x7f0403a5 , 0x7f0403b5 , 0x7f0403eb ,
            0x7f0403ec , 0x7f040428 , 0x7f0404ed , 0x7f0404ef ,
            0x7f0404f0 , 0x7f04056a , 0x7f04056e , 0x7f04056f ,
            0x7f040570 , 0x7f040571 , 0x7f040572 , 0x7f040573 ,
            0x7f040574 , 0x7f040575 , 
    };

    /**
     * 7 ids: six 0x0101 ids, then 0x7f04004f at position 6.
     */
    public static final int[] attrIdsLowerN2 =
    {
            0x1010034 , 0x10100d5 , 0x10100f6 , 0x101013f ,
            0x1010140 , 0x101014f , 0x7f04004f , 
    };

    /**
     * 12 ids: 11 0x0101 ids, then one 0x7f04 id at position 11.
     */
    public static final int[] attrIdsLowerO2 =
    {
            0x1010320 , 0x1010321 , 0x1010322 , 0x1010323 ,
            0x1010324 , 0x1010325 , 0x1010326 , 0x1010327 ,
            0x1010328 , 0x10103fa , 0x1010440 , 0x7f04058a ,
    };

    /**
     * 11 ids: one 0x0101 id, then ten 0x7f04 ids.
     */
    public static final int[] attrIdsLowerP2 =
    {
            0x10100d0 , 0x7f040045 , 0x7f040138 , 0x7f040139 ,
            0x7f0401c8 , 0x7f0402bb , 0x7f0403e1 , 0x7f040419 ,
            0x7f0404d9 , 0x7f04058b , 0x7f04058d , 
    };

    /**
     * 5 ids; positions 1 to 4 run 0x7f040451 to 0x7f040454.
     */
    public static final int[] attrIdsLowerQ2 =
    {
            0x7f04013c , 0x7f040451 , 0x7f040452 , 0x7f040453 ,
            0x7f040454 , 
    };

    /**
     * 9 ids at positions 0 to 8, all 0x7f04 values.
     */
    public static final int[] attrIdsLowerR2 =
    {
            0x7f040080 , 0x7f040081 , 0x7f040082 , 0x7f040190 ,
            0x7f040191 , 0x7f040192 , 0x7f0401fc , 0x7f04046d ,
            0x7f040598 , 
    };

    /**
     * 8 ids at positions 0 to 7, all 0x7f04 values.
     */
    public static final int[] attrIdsLowerS2 =
    {
            0x7f040087 , 0x7f04008f , 0x7f0400d2 , 0x7f0400d3 ,
            0x7f0400d4 , 0x7f040249 , 0x7f040407 , 0x7f04059a ,
    };

    /**
     * 5 ids: two 0x0101 ids, then three 0x7f04 ids.
     */
    public static final int[] attrIdsLowerT2 =
    {
            0x1010000 , 0x10100da , 0x7f04040a , 0x7f04040d ,
            0x7f040550 , 
    };

    /**
     * 3 ids; the pair 0x7f04004f and 0x7f040050 after the 0x0101 id also appears in attrIdsLowerT0
     * and attrIdsUpperX0.
     */
    public static final int[] attrIdsLowerU2 =
    {
            0x10100d4 , 0x7f04004f , 0x7f040050 , 
    };

    /**
     * A one-element array holding a single 0x0101 id.
     */
    public static final int[] attrIdsLowerV2 =
    {
            0x10100c4 , 
    };

    /**
     * 3 ids, all 0x0101 values.
     */
    public static final int[] attrIdsLowerW2 =
    {
            0x10100d0 , 0x10100f2 , 0x10100f3 , 
    };

    /**
     * 15 ids: one 0x0101 id, then 14 0x7f04 ids.
     */
    public static final int[] attrIdsLowerX2 =
    {
            0x10100d0 , 0x7f040000 , 0x7f040001 , 0x7f0400fa ,
            0x7f0401c8 , 0x7f040254 , 0x7f040255 , 0x7f0403e1 ,
            0x7f0403e6 , 0x7f040401 , 0x7f040419 , 0x7f040474 ,
            0x7f04058b , 0x7f040594 , 0x7f04059c , 
    };

    /**
     * 6 ids; together with attrIdsLowerZ2 and attrIdsUpperA2 it splits 0x7f040129 to 0x7f040134
     * across three arrays, each value in exactly one.
     */
    public static final int[] attrIdsLowerY2 =
    {
            0x7f040129 , 0x7f04012b , 0x7f04012c , 0x7f040130 ,
            0x7f040131 , 0x7f040133 , 
    };

    /**
     * 4 ids from that same range, none shared with attrIdsLowerY2 or attrIdsUpperA2.
     */
    public static final int[] attrIdsLowerZ2 =
    {
            0x7f04012a , 0x7f04012e , 0x7f04012f , 0x7f040134 , 
    };

    /**
     * The remaining 2 ids of the range, so 6 + 4 + 2 covers all 12 values.
     */
    public static final int[] attrIdsUpperA2 =
    {
            0x7f04012d , 0x7f040132 , 
    };

    /**
     * One id, also at position 34 of attrIdsUpperX.
     */
    public static final int[] attrIdsUpperB2 =
    {
            0x7f040137 , 
    };

    /**
     * 8 consecutive ids, 0x7f04033a to 0x7f040341; together with attrIdsUpperD2 and attrIdsUpperE2
     * they split 0x7f04032f to 0x7f040384, each of those 86 values in exactly one array.
     */
    public static final int[] attrIdsUpperC2 =
    {
            0x7f04033a , 0x7f04033b , 0x7f04033c , 0x7f04033d ,
            0x7f04033e , 0x7f04033f , 0x7f040340 , 0x7f040341 ,
    };

    /**
     * 30 ids from that range, none shared with attrIdsUpperC2 or attrIdsUpperE2.
     */
    public static final int[] attrIdsUpperD2 =
    {
            0x7f04032f , 0x7f040330 , 0x7f040331 , 0x7f040334 ,
            0x7f040335 , 0x7f040336 , 0x7f040337 , 0x7f040338 ,
            0x7f040339 , 0x7f040349 , 0x7f04034b , 0x7f04034c ,
            0x7f04034f , 0x7f040350 , 0x7f040352 , 0x7f040353 ,
            0x7f040354 , 0x7f040355 , 0x7f040356 , 0x7f040357 ,
            0x7f040358 , 0x7f040359 , 0x7f04035a , 0x7f04035e ,
            0x7f04035f , 0x7f040364 , 0x7f040365 , 0x7f040366 ,
            0x7f040367 , 0x7f040368 , 
    };

    /**
     * 48 ids, the rest of the range, so 8 + 30 + 48 = 86.
     */
    public static final int[] attrIdsUpperE2 =
    {
            0x7f040332 , 0x7f040333 , 0x7f040342 , 0x7f040343 ,
            0x7f040344 , 0x7f040345 , 0x7f040346 , 0x7f040347 ,
            0x7f040348 , 0x7f04034a , 0x7f04034d , 0x7f04034e ,
            0x7f040351 , 0x7f04035b , 0x7f04035c , 0x7f04035d ,
            0x7f040360 , 0x7f040361 , 0x7f040362 , 0x7f040363 ,
            0x7f040369 , 0x7f04036a , 0x7f04036b , 0x7f04036c ,
            0x7f04036d , 0x7f04036e , 0x7f04036f , 0x7f040370 ,
            0x7f040371 , 0x7f040372 , 0x7f040373 , 0x7f040374 ,
            0x7f040375 , 0x7f040376 , 0x7f040377 , 0x7f040378 ,
            0x7f040379 , 0x7f04037a , 0x7f04037b , 0x7f04037c ,
            0x7f04037d , 0x7f04037e , 0x7f04037f , 0x7f040380 ,
            0x7f040381 , 0x7f040382 , 0x7f040383 , 0x7f040384 ,
    };

    /**
     * 7 consecutive ids, 0x7f0405b6 to 0x7f0405bc.
     */
    public static final int[] attrIdsUpperF2 =
    {
            0x7f0405b6 , 0x7f0405b7 , 0x7f0405b8 , 0x7f0405b9 ,
            0x7f0405ba , 0x7f0405bb , 0x7f0405bc , 
    };

    /**
     * 4 ids; together with attrIdsUpperH2 and attrIdsUpperI2 it splits 0x7f0405de to 0x7f0405e7,
     * each of those 10 values in exactly one array.
     */
    public static final int[] attrIdsUpperG2 =
    {
            0x7f0405de , 0x7f0405df , 0x7f0405e1 , 0x7f0405e4 ,
    };

    /**
     * 5 ids from that range, none shared with attrIdsUpperG2 or attrIdsUpperI2.
     */
    public static final int[] attrIdsUpperH2 =
    {
            0x7f0405e0 , 0x7f0405e2 , 0x7f0405e5 , 0x7f0405e6 ,
            0x7f0405e7 , 
    };

    /**
     * The last value of the range, 0x7f0405e3, so 4 + 5 + 1 = 10.
     */
    public static final int[] attrIdsUpperI2 =
    {
            0x7f0405e3 , 
    };

    /** Read by BloodFatsIndicatorBar at 0 inactive, 1 normal, 2 moderate, 3 high colour. */
    public static final int[] BloodFatsIndicatorBar = com.welvaria.za.R.styleable.BloodFatsIndicatorBar;
}
