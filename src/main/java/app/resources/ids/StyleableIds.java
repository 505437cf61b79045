/*
 * Holds two kinds of public static members and nothing else: int constants with small values from
 * 0 up to 0x3e (62), and int arrays of larger identifiers. The scalars are compile-time constants,
 * so javac copies their values into each class that reads them, and a change here reaches those
 * classes only when they are recompiled. The arrays are not constants; each is created once, when
 * the class is initialized, and callers share that one object.
 */
package app.resources.ids;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, and any instance would carry no state because every member is static.
 */
public final class StyleableIds {
  /**
   * Scalar values repeat freely: attrA, attrN, attrs, attra0, attrQ0 and attrX3 all equal 5, so a
   * value read back cannot show which constant supplied it.
   */
  public static final int attrA = 0x0005;

  /**
   * 0x1f is 31, continuing the run that starts at attra0. attra0 through attrz0 take 5 to 30
   * (0x1e), and attrA0 through attrJ0 carry on from 31 to 41 (0x29), one per letter, except that
   * 38 (0x26) is skipped between attrG0 and attrH0.
   */
  public static final int attrA0 = 0x001f;

  public static final int attrA1 = 0x0002;

  public static final int attrA2 = 0x0001;

  /**
   * 0x0009 follows attrz3 (8). The constants ending in 3 rise by one per letter from attrr3 (0)
   * through attrz3 and attrA3 to attrQ3 (0x19, 25). There is no attrR3, and attrS3 starts again at
   * 0.
   */
  public static final int attrA3 = 0x0009;

  /**
   * 0x12 is 18, one more than attrz4 (0x11). The constants ending in 4 rise by one per letter from
   * attri4 at 0 to attrZ4 at 43 (0x2b), and attra5 continues the count at 44 (0x2c).
   */
  public static final int attrA4 = 0x0012;

  public static final int attrB = 0x0006;

  public static final int attrB0 = 0x0020;

  public static final int attrB3 = 0x000a;

  public static final int attrB4 = 0x0013;

  public static final int attrC = 0x0007;

  public static final int attrC0 = 0x0021;

  /**
   * attrC1, attrC2, attrE1 and attrF2 all hold 0. Each is a constant variable and can serve as a
   * case label, but putting two of them in one switch is a compile error for duplicate labels.
   */
  public static final int attrC1 = 0x0000;

  public static final int attrC2 = 0x0000;

  public static final int attrC3 = 0x000b;

  public static final int attrC4 = 0x0014;

  public static final int attrD = 0x0008;

  public static final int attrD0 = 0x0022;

  public static final int attrD2 = 0x0001;

  public static final int attrD3 = 0x000c;

  public static final int attrD4 = 0x0015;

  public static final int attrE = 0x0009;

  public static final int attrE0 = 0x0023;

  /**
   * From attrE1 (0) to attrU1 (0x10, 16), the constants ending in 1 climb by one per letter. After
   * that, attrV1 jumps to 0x13 (19), and no constant ending in 1 takes 17 or 18.
   */
  public static final int attrE1 = 0x0000;

  public static final int attrE3 = 0x000d;

  public static final int attrE4 = 0x0016;

  public static final int attrF = 0x000a;

  public static final int attrF0 = 0x0024;

  public static final int attrF1 = 0x0001;

  public static final int attrF2 = 0x0000;

  public static final int attrF3 = 0x000e;

  public static final int attrF4 = 0x0017;

  public static final int attrG = 0x000b;

  public static final int attrG0 = 0x0025;

  public static final int attrG1 = 0x0002;

  public static final int attrG2 = 0x0001;

  public static final int attrG3 = 0x000f;

  public static final int attrG4 = 0x0018;

  public static final int attrH0 = 0x0027;

  public static final int attrH1 = 0x0003;

  public static final int attrH2 = 0x0002;

  public static final int attrH3 = 0x0010;

  public static final int attrH4 = 0x0019;

  /**
   * The unsuffixed constants rise by one per letter from attrI (0) to attrT (0x0b), and there is
   * no attrH or attrU. A second run goes from attrv (0) to attrz (4) and continues through attrA
   * (5) to attrG (0x0b, 11).
   */
  public static final int attrI = 0x0000;

  public static final int attrI0 = 0x0028;

  public static final int attrI1 = 0x0004;

  public static final int attrI3 = 0x0011;

  public static final int attrI4 = 0x001a;

  public static final int attrJ = 0x0001;

  public static final int attrJ0 = 0x0029;

  public static final int attrJ1 = 0x0005;

  public static final int attrJ2 = 0x0000;

  public static final int attrJ3 = 0x0012;

  public static final int attrJ4 = 0x001b;

  public static final int attrK = 0x0002;

  public static final int attrK1 = 0x0006;

  public static final int attrK2 = 0x0001;

  public static final int attrK3 = 0x0013;

  public static final int attrK4 = 0x001c;

  public static final int attrL = 0x0003;

  public static final int attrL0 = 0x0000;

  public static final int attrL1 = 0x0007;

  public static final int attrL2 = 0x0002;

  public static final int attrL3 = 0x0014;

  public static final int attrL4 = 0x001d;

  public static final int attrM = 0x0004;

  public static final int attrM0 = 0x0001;

  public static final int attrM1 = 0x0008;

  public static final int attrM3 = 0x0015;

  public static final int attrM4 = 0x001e;

  public static final int attrN = 0x0005;

  public static final int attrN0 = 0x0002;

  public static final int attrN1 = 0x0009;

  public static final int attrN2 = 0x0000;

  public static final int attrN3 = 0x0016;

  public static final int attrN4 = 0x001f;

  public static final int attrO = 0x0006;

  public static final int attrO0 = 0x0003;

  public static final int attrO1 = 0x000a;

  public static final int attrO3 = 0x0017;

  public static final int attrO4 = 0x0020;

  public static final int attrP = 0x0007;

  public static final int attrP0 = 0x0004;

  public static final int attrP1 = 0x000b;

  public static final int attrP2 = 0x0000;

  public static final int attrP3 = 0x0018;

  public static final int attrP4 = 0x0021;

  public static final int attrQ = 0x0008;

  public static final int attrQ0 = 0x0005;

  public static final int attrQ1 = 0x000c;

  public static final int attrQ3 = 0x0019;

  public static final int attrQ4 = 0x0022;

  public static final int attrR = 0x0009;

  public static final int attrR0 = 0x0006;

  public static final int attrR1 = 0x000d;

  public static final int attrR2 = 0x0000;

  public static final int attrR4 = 0x0023;

  public static final int attrS = 0x000a;

  public static final int attrS1 = 0x000e;

  public static final int attrS3 = 0x0000;

  public static final int attrS4 = 0x0024;

  public static final int attrT = 0x000b;

  public static final int attrT0 = 0x0000;

  public static final int attrT1 = 0x000f;

  public static final int attrT2 = 0x0000;

  public static final int attrT3 = 0x0001;

  public static final int attrT4 = 0x0025;

  public static final int attrU0 = 0x0001;

  public static final int attrU1 = 0x0010;

  public static final int attrU2 = 0x0001;

  public static final int attrU3 = 0x0002;

  public static final int attrU4 = 0x0026;

  public static final int attrV = 0x0000;

  public static final int attrV1 = 0x0013;

  public static final int attrV2 = 0x0002;

  public static final int attrV3 = 0x0003;

  public static final int attrV4 = 0x0027;

  public static final int attrW = 0x0001;

  public static final int attrW0 = 0x0000;

  public static final int attrW1 = 0x0014;

  public static final int attrW2 = 0x0003;

  public static final int attrW3 = 0x0004;

  public static final int attrW4 = 0x0028;

  public static final int attrX = 0x0002;

  public static final int attrX0 = 0x0001;

  public static final int attrX2 = 0x0004;

  public static final int attrX3 = 0x0005;

  public static final int attrX4 = 0x0029;

  public static final int attrY = 0x0003;

  public static final int attrY0 = 0x0002;

  public static final int attrY1 = 0x0000;

  public static final int attrY2 = 0x0005;

  public static final int attrY3 = 0x0006;

  public static final int attrY4 = 0x002a;

  public static final int attrZ = 0x0004;

  public static final int attrZ1 = 0x0001;

  public static final int attrZ2 = 0x0006;

  public static final int attrZ3 = 0x0007;

  public static final int attrZ4 = 0x002b;

  public static final int attra0 = 0x0005;

  public static final int attra1 = 0x0000;

  /**
   * attrA2 is 2, which breaks the climb of the constants ending in 2 from attrU2 (1) to attrZ2
   * (6). The climb resumes from attrc2 (1) to attrj2 (8).
   */
  public static final int attra2 = 0x0002;

  /**
   * attrA3 repeats the 7 of attrZ3 rather than following it. attrb3 and attrc3 then give 8 and 9,
   * and attre3 drops back to 0.
   */
  public static final int attra3 = 0x0007;

  public static final int attra4 = 0x0008;

  public static final int attra5 = 0x002c;

  public static final int attrb = 0x0000;

  public static final int attrb0 = 0x0006;

  public static final int attrb1 = 0x0001;

  public static final int attrb3 = 0x0008;

  public static final int attrb4 = 0x0009;

  public static final int attrb5 = 0x002d;

  public static final int attrc = 0x0001;

  public static final int attrc0 = 0x0007;

  public static final int attrc2 = 0x0001;

  public static final int attrc3 = 0x0009;

  public static final int attrc4 = 0x000a;

  public static final int attrc5 = 0x002e;

  public static final int attrd = 0x0002;

  public static final int attrd0 = 0x0008;

  public static final int attrd1 = 0x0000;

  public static final int attrd2 = 0x0002;

  public static final int attrd4 = 0x000c;

  public static final int attrd5 = 0x002f;

  public static final int attre = 0x0003;

  public static final int attre0 = 0x0009;

  public static final int attre1 = 0x0001;

  public static final int attre2 = 0x0003;

  public static final int attre3 = 0x0000;

  public static final int attre4 = 0x000e;

  public static final int attre5 = 0x0030;

  public static final int attrf = 0x0004;

  public static final int attrf0 = 0x000a;

  public static final int attrf1 = 0x0002;

  public static final int attrf2 = 0x0004;

  public static final int attrf3 = 0x0001;

  public static final int attrf5 = 0x0031;

  public static final int attrg = 0x0005;

  public static final int attrg0 = 0x000b;

  public static final int attrg1 = 0x0003;

  public static final int attrg2 = 0x0006;

  public static final int attrg3 = 0x0002;

  public static final int attrg4 = 0x0000;

  public static final int attrg5 = 0x0032;

  public static final int attrh = 0x0006;

  public static final int attrh0 = 0x000c;

  public static final int attrh1 = 0x0004;

  public static final int attrh2 = 0x0007;

  public static final int attrh3 = 0x0003;

  public static final int attrh5 = 0x0033;

  public static final int attri = 0x0007;

  public static final int attri0 = 0x000d;

  public static final int attri1 = 0x0005;

  public static final int attri2 = 0x0008;

  public static final int attri3 = 0x0004;

  public static final int attri4 = 0x0000;

  public static final int attri5 = 0x0034;

  public static final int attrj0 = 0x000e;

  public static final int attrj1 = 0x0006;

  public static final int attrj2 = 0x0009;

  public static final int attrj3 = 0x0005;

  public static final int attrj4 = 0x0001;

  /**
   * 0x37 is 55, while attri5 holds 0x34 (52), so no constant ending in 5 takes 53 or 54. Apart
   * from that gap, the run goes on by one per letter to attrq5 at 0x3e (62).
   */
  public static final int attrj5 = 0x0037;

  public static final int attrk = 0x0000;

  public static final int attrk0 = 0x000f;

  public static final int attrk1 = 0x0007;

  public static final int attrk3 = 0x0006;

  public static final int attrk4 = 0x0002;

  public static final int attrk5 = 0x0038;

  public static final int attrl = 0x0001;

  public static final int attrl0 = 0x0010;

  public static final int attrl1 = 0x0008;

  public static final int attrl2 = 0x0000;

  public static final int attrl3 = 0x0007;

  public static final int attrl4 = 0x0003;

  public static final int attrl5 = 0x0039;

  public static final int attrm0 = 0x0011;

  public static final int attrm1 = 0x0009;

  public static final int attrm2 = 0x0001;

  public static final int attrm4 = 0x0004;

  public static final int attrm5 = 0x003a;

  public static final int attrn = 0x0000;

  public static final int attrn0 = 0x0012;

  public static final int attrn1 = 0x000a;

  public static final int attrn2 = 0x0002;

  public static final int attrn3 = 0x0000;

  public static final int attrn4 = 0x0005;

  public static final int attrn5 = 0x003b;

  public static final int attro = 0x0001;

  public static final int attro0 = 0x0013;

  public static final int attro1 = 0x000b;

  public static final int attro2 = 0x0003;

  public static final int attro3 = 0x0001;

  public static final int attro4 = 0x0006;

  public static final int attro5 = 0x003c;

  public static final int attrp = 0x0002;

  public static final int attrp0 = 0x0014;

  public static final int attrp1 = 0x000c;

  public static final int attrp2 = 0x0004;

  public static final int attrp3 = 0x0002;

  public static final int attrp4 = 0x0007;

  public static final int attrp5 = 0x003d;

  public static final int attrq = 0x0003;

  public static final int attrq0 = 0x0015;

  /**
   * 0x0f is 15. Within the lowercase run from attrd1 (0) to attrp1 (0x0c, 12), attrq1 skips 13 and
   * 14, and attrr1 follows at 16.
   */
  public static final int attrq1 = 0x000f;

  public static final int attrq2 = 0x0005;

  public static final int attrq4 = 0x0008;

  public static final int attrq5 = 0x003e;

  public static final int attrr = 0x0004;

  public static final int attrr0 = 0x0016;

  public static final int attrr1 = 0x0010;

  public static final int attrr2 = 0x0006;

  public static final int attrr3 = 0x0000;

  public static final int attrr4 = 0x0009;

  public static final int attrs = 0x0005;

  public static final int attrs0 = 0x0017;

  public static final int attrs2 = 0x0007;

  public static final int attrs3 = 0x0001;

  public static final int attrs4 = 0x000a;

  /**
   * After attrq5 at 62, the constants ending in 5 start over: attrs5, attrt5 and attru5 take 0, 1
   * and 2, and there is no attrr5.
   */
  public static final int attrs5 = 0x0000;

  public static final int attrt = 0x0006;

  public static final int attrt0 = 0x0018;

  public static final int attrt1 = 0x0000;

  public static final int attrt2 = 0x0008;

  public static final int attrt3 = 0x0002;

  public static final int attrt4 = 0x000b;

  public static final int attrt5 = 0x0001;

  public static final int attru0 = 0x0019;

  public static final int attru2 = 0x0009;

  public static final int attru3 = 0x0003;

  public static final int attru4 = 0x000c;

  public static final int attru5 = 0x0002;

  public static final int attrv = 0x0000;

  public static final int attrv0 = 0x001a;

  public static final int attrv1 = 0x0000;

  public static final int attrv3 = 0x0004;

  public static final int attrv4 = 0x000d;

  public static final int attrw = 0x0001;

  public static final int attrw0 = 0x001b;

  public static final int attrw1 = 0x0001;

  public static final int attrw2 = 0x0000;

  public static final int attrw3 = 0x0005;

  public static final int attrw4 = 0x000e;

  public static final int attrx = 0x0002;

  public static final int attrx0 = 0x001c;

  public static final int attrx2 = 0x0001;

  public static final int attrx3 = 0x0006;

  public static final int attrx4 = 0x000f;

  public static final int attry = 0x0003;

  public static final int attry0 = 0x001d;

  public static final int attry1 = 0x0000;

  public static final int attry3 = 0x0007;

  public static final int attry4 = 0x0010;

  public static final int attrz = 0x0004;

  public static final int attrz0 = 0x001e;

  public static final int attrz1 = 0x0001;

  public static final int attrz2 = 0x0000;

  public static final int attrz3 = 0x0008;

  public static final int attrz4 = 0x0011;

  /**
   * Every array here is in strictly ascending numeric order, so entries beginning 0x0101 always
   * come before those beginning 0x7f04. A new entry keeps that order only if it goes to its
   * numeric place. attrsa has 8 entries: three from 0x0101 and five from 0x7f04.
   */
  public static final int[] attrsa = { 0x010100d4, 0x0101048f, 0x01010540, 0x7f0401a5, 0x7f0401c9, 0x7f0402c8, 0x7f0402c9, 0x7f04042d };

  public static final int[] attrsj = { 0x7f0402c4, 0x7f0402c5 };

  public static final int[] attrsm = { 0x7f04004c, 0x7f040056, 0x7f040058, 0x7f04021e, 0x7f040311, 0x7f040348, 0x7f0404d0 };

  /**
   * Twelve entries. Arrays share identifiers: 0x7f0401a5 here is also in attrsa, attrsc, attrsD
   * and attrsd, and since each array is its own object, editing one entry leaves the others
   * unchanged.
   */
  public static final int[] attrsu = { 0x7f040054, 0x7f0401a5, 0x7f040247, 0x7f04024a, 0x7f04024c, 0x7f04024d, 0x7f040250, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f040267, 0x7f04031b };

  /**
   * Thirteen entries. The last two, 0x7f0403dc and 0x7f0403df, make up all of attrsB2 and also
   * appear in attrsU, attrsc, attrsD and attrsh.
   */
  public static final int[] attrsH = { 0x01010440, 0x7f040054, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f040208, 0x7f0403dc, 0x7f0403df };

  /**
   * Forty-two entries, seven from the 0x0101 range and then 35 from 0x7f04. Its first entry,
   * 0x01010034, is also the first of attrsI and attrsr.
   */
  public static final int[] attrsU = { 0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400d4, 0x7f0400d5, 0x7f0400d8, 0x7f0400d9, 0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f0400df, 0x7f0400e0, 0x7f0400e1, 0x7f0400e2, 0x7f0400e3, 0x7f0400e4, 0x7f0400e5, 0x7f0400ea, 0x7f0400eb, 0x7f0400ec, 0x7f0400ee, 0x7f0400fc, 0x7f0400fd, 0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040101, 0x7f040102, 0x7f0401be, 0x7f040213, 0x7f040221, 0x7f040226, 0x7f0403af, 0x7f0403dc, 0x7f0403df, 0x7f0403fd, 0x7f040480, 0x7f040485 };

  public static final int[] attrsK = { 0x7f0400d3, 0x7f0400e6, 0x7f0400e7, 0x7f0400e8, 0x7f0403da, 0x7f040408, 0x7f04040a };

  public static final int[] attrsS = { 0x7f0400f8, 0x7f0400fb };

  public static final int[] attrsV = { 0x7f0400f9, 0x7f040309, 0x7f0403db };

  public static final int[] attrsZ = { 0x7f04005f, 0x7f040060 };

  public static final int[] attrsc = { 0x0101000e, 0x7f040054, 0x7f040055, 0x7f04006b, 0x7f0401a5, 0x7f0401be, 0x7f0401d9, 0x7f0401da, 0x7f040213, 0x7f04021f, 0x7f040314, 0x7f040399, 0x7f0403af, 0x7f0403dc, 0x7f0403df, 0x7f0403fd, 0x7f0404c9 };

  public static final int[] attrss = { 0x7f04005f };

  public static final int[] attrsu1 = { 0x7f040258, 0x7f0402cc };

  public static final int[] attrsx = { 0x01010109, 0x01010200, 0x7f040204 };

  public static final int[] attrsB = { 0x01010220 };

  public static final int[] attrsD = { 0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f040054, 0x7f040055, 0x7f040154, 0x7f0401a5, 0x7f040220, 0x7f040222, 0x7f040223, 0x7f040224, 0x7f040227, 0x7f040228, 0x7f0403af, 0x7f0403dc, 0x7f0403df, 0x7f04042f, 0x7f040430 };

  public static final int[] attrsX = { 0x7f0400d2, 0x7f0403da, 0x7f04040a };

  public static final int[] attrsb = { 0x0101020d, 0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172, 0x7f04033e, 0x7f0403a0, 0x7f0404e7, 0x7f0404e8, 0x7f0404e9 };

  /**
   * Ten entries. The first four, 0x010101b7 to 0x010101ba, are the same four consecutive values
   * that follow 0x010100d4 in attrsD.
   */
  public static final int[] attrsk = { 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f040248, 0x7f040251, 0x7f040252, 0x7f040259, 0x7f04025a, 0x7f04025e };

  /**
   * attrsv and attrsy hold the same two values, but each comes from its own initializer, so they
   * are distinct array objects: == between them is false, Arrays.equals is true, and a write into
   * one does not show in the other.
   */
  public static final int[] attrsv = { 0x7f04008a, 0x7f0404cb };

  public static final int[] attrsy = { 0x7f04008a, 0x7f0404cb };

  public static final int[] attrsB2 = { 0x7f0403dc, 0x7f0403df };

  /**
   * attrsE and attrsI differ only in their first entry; both end with 0x0101057f and 0x7f0402cb.
   */
  public static final int[] attrsE = { 0x010104b6, 0x0101057f, 0x7f0402cb };

  public static final int[] attrsI = { 0x01010034, 0x0101057f, 0x7f0402cb };

  public static final int[] attrsM = { 0x7f040339 };

  public static final int[] attrsO = { 0x7f040309 };

  public static final int[] attrsQ = { 0x7f040066 };

  /**
   * Ten values from 0x7f04014f to 0x7f040159 with 0x7f040154 left out. That value appears in
   * attrsD instead.
   */
  public static final int[] attrsS2 = { 0x7f04014f, 0x7f040150, 0x7f040151, 0x7f040152, 0x7f040153, 0x7f040155, 0x7f040156, 0x7f040157, 0x7f040158, 0x7f040159 };

  public static final int[] attrsd = { 0x0101011f, 0x7f040020, 0x7f04003b, 0x7f040051, 0x7f040054, 0x7f040055, 0x7f0401a5, 0x7f04030f };

  public static final int[] attrsm3 = { 0x01010002, 0x010100f2, 0x0101014f };

  /**
   * Twenty-six values: the 23 consecutive values from 0x7f040448 to 0x7f04045e, then 0x7f040460,
   * 0x7f040461 and 0x7f040462, so only 0x7f04045f is missing from the span.
   */
  public static final int[] attrsq = { 0x7f040448, 0x7f040449, 0x7f04044a, 0x7f04044b, 0x7f04044c, 0x7f04044d, 0x7f04044e, 0x7f04044f, 0x7f040450, 0x7f040451, 0x7f040452, 0x7f040453, 0x7f040454, 0x7f040455, 0x7f040456, 0x7f040457, 0x7f040458, 0x7f040459, 0x7f04045a, 0x7f04045b, 0x7f04045c, 0x7f04045d, 0x7f04045e, 0x7f040460, 0x7f040461, 0x7f040462 };

  /**
   * Sixteen entries, twelve from the 0x0101 range and then four from 0x7f04.
   */
  public static final int[] attrsR = { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0401f9, 0x7f040201, 0x7f040467, 0x7f040483 };

  public static final int[] attrsf = { 0x7f040481 };

  /**
   * The longest array, with 63 entries: three 0x0101 values followed by 60 from 0x7f04. The 0x7f04
   * values come mostly in short consecutive runs, such as the 11 values from 0x7f040071 to
   * 0x7f04007b.
   */
  public static final int[] attrsh = { 0x0101000e, 0x0101009a, 0x01010150, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f04007a, 0x7f04007b, 0x7f04015a, 0x7f04015b, 0x7f04015c, 0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f0401b6, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401ca, 0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f040211, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f04021b, 0x7f04035f, 0x7f040360, 0x7f040361, 0x7f040362, 0x7f040363, 0x7f04037f, 0x7f040380, 0x7f040381, 0x7f040395, 0x7f040396, 0x7f040397, 0x7f0403dc, 0x7f0403df, 0x7f040421, 0x7f040422, 0x7f040423, 0x7f040424, 0x7f040425, 0x7f040437, 0x7f040438, 0x7f040439 };

  /**
   * Three entries. Like every array here, it is an object filled in when the class initializes,
   * not a value that javac copies into callers.
   */
  public static final int[] attrsr = { 0x01010034, 0x7f0401bc, 0x7f0401bd };
}
