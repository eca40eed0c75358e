/*
 * Runs a fixed, branch-free sequence of bitwise steps over the fields of the afr object given to
 * the constructor, reading and rewriting them in place. The single method a takes all of its input
 * from that object and leaves all of its output there, so a caller sees the effect only by reading
 * the object afterwards. Only &, | and ^ appear, with no shifts, carries or arithmetic, so each
 * bit position of every result depends only on the same bit position of the fields it reads. Many
 * fields are reused as scratch several times, which makes the statement order part of the result.
 * Each call XORs new values into fields it has already changed, so calling a again moves the state
 * on instead of repeating the first result.
 */
package com.google.android.gms.internal.ads;

final class agf implements aft {
    /**
     * Only state this class touches. The constructor stores the reference itself, so whatever a
     * writes here is what any other holder of the same afr object sees.
     */
    private final afr a;

    /**
     * Stores the reference without checking it. A null argument does not fail here but would throw
     * NullPointerException at the first field access inside a.
     */
    agf(afr state) {
        this.a = state;
    }

    // Bitsliced mixing step over the shared state; the byte arrays are not read here.
    @Override
    public final void a(byte[] input, byte[] output) {
        // XOR with -1 flips every bit, so x & (y ^ -1) is x AND NOT y. For x = 1100 and y = 1010
        // that gives 0100. The first two steps leave aF holding the bits of ci where aD and the
        // entry value of aF agree.
        this.a.aF = this.a.aD ^ this.a.aF;
        this.a.aF = this.a.ci & (this.a.aF ^ -1);
        this.a.aF = this.a.bK ^ this.a.aF;
        // F takes the result by XOR, so its new value depends on its value on entry. aF is then
        // free and is overwritten on the next line with p OR F; any step that needed the folded
        // value must come before that.
        this.a.F = this.a.aF ^ this.a.F;
        this.a.aF = this.a.p | this.a.F;
        // From here on, al, F and N are combined into many masks. With al = 1100 and F = 1010, the
        // next three lines give bK = 1110, aD = 1000 and bZ = 0110. The old bK and aD were already
        // read above, so dropping them is safe for the order used.
        this.a.bK = this.a.al | this.a.F;
        this.a.aD = this.a.F & this.a.al;
        this.a.s = this.a.N & this.a.aD;
        this.a.bZ = this.a.al ^ this.a.F;
        this.a.bX = this.a.N & (this.a.bZ ^ -1);
        this.a.bX = this.a.bK ^ this.a.bX;
        // Taking N AND bZ and XORing it back into bZ leaves bZ AND NOT N. For bZ = 0110 and N =
        // 0011: N AND bZ is 0010, and bZ XOR 0010 is 0100.
        this.a.W = this.a.N & this.a.bZ;
        this.a.W = this.a.bZ ^ this.a.W;
        this.a.ce = this.a.N & (this.a.bZ ^ -1);
        this.a.aR = this.a.bZ ^ this.a.N;
        this.a.ag = this.a.N & (this.a.F ^ -1);
        this.a.cw = this.a.N & this.a.F;
        // cw is finished here, reading bK while it still holds al OR F. The next two lines reuse
        // bK for (N AND F) XOR aD, so moving them above this line would change cw.
        this.a.cw = this.a.bK ^ this.a.cw;
        this.a.bK = this.a.N & this.a.F;
        this.a.bK = this.a.aD ^ this.a.bK;
        this.a.aD = this.a.F & this.a.p;
        // cx is al AND NOT F. cz then becomes cx OR F, which equals al OR F, and cC further down
        // is F AND NOT al. With al = 1100 and F = 1010 these are 0100, 1110 and 0010.
        this.a.cx = this.a.al & (this.a.F ^ -1);
        this.a.cy = this.a.N & (this.a.cx ^ -1);
        this.a.cz = this.a.cx | this.a.F;
        this.a.cA = this.a.N & this.a.cz;
        this.a.cA = this.a.cx ^ this.a.cA;
        // bR is one of the few fields in this group whose entry value feeds in: it becomes (al OR
        // F) XOR bR. cz is then overwritten with an N-masked value, while bR keeps the folded one
        // for the ad steps below.
        this.a.bR = this.a.cz ^ this.a.bR;
        this.a.cz = this.a.N & this.a.cz;
        this.a.cz = this.a.bZ ^ this.a.cz;
        this.a.cx = this.a.N & (this.a.cx ^ -1);
        this.a.bZ = this.a.N & this.a.F;
        this.a.bZ = this.a.al ^ this.a.bZ;
        this.a.cB = this.a.N & (this.a.F ^ -1);
        this.a.cC = this.a.F & (this.a.al ^ -1);
        this.a.cD = this.a.F & (this.a.cC ^ -1);
        this.a.cy = this.a.cD ^ this.a.cy;
        // Here cD is F AND NOT cC, and cC is F AND NOT al, so cD equals F AND al. That value is
        // XORed into aH, and aH is masked by NOT V later once V has been updated.
        this.a.aH = this.a.cD ^ this.a.aH;
        this.a.cD = this.a.N & (this.a.cC ^ -1);
        this.a.cD = this.a.cC ^ this.a.cD;
        this.a.cB = this.a.cC ^ this.a.cB;
        this.a.cE = this.a.N & (this.a.cC ^ -1);
        this.a.cE = this.a.F ^ this.a.cE;
        this.a.cF = this.a.cC ^ this.a.N;
        // Second chain: bP takes y, then it is masked, XORed and folded into bd, L and aL. Later
        // chains follow the same shape: mask with AND or AND NOT, XOR in another field, then XOR
        // the result into a field that keeps it.
        this.a.bP = this.a.y ^ this.a.bP;
        this.a.cG = this.a.bP & this.a.bT;
        this.a.cG = this.a.ak ^ this.a.cG;
        this.a.cG = this.a.O & (this.a.cG ^ -1);
        this.a.cG = this.a.co ^ this.a.cG;
        this.a.bd = this.a.cG ^ this.a.bd;
        // L takes bd, which was itself just updated. Both keep their new values, and L becomes the
        // partner of h in the masks below.
        this.a.L = this.a.bd ^ this.a.L;
        this.a.bq = this.a.bP ^ this.a.bq;
        this.a.bq = this.a.O & (this.a.bq ^ -1);
        this.a.bq = this.a.az ^ this.a.bq;
        this.a.bq = this.a.bq & (this.a.G ^ -1);
        this.a.z = this.a.bP ^ this.a.z;
        this.a.aZ = this.a.z ^ this.a.aZ;
        this.a.bq = this.a.aZ ^ this.a.bq;
        this.a.aL = this.a.bq ^ this.a.aL;
        // Clears in a every bit set in bz, using bz as it was on entry. This masked a is read into
        // cn here, and into t and at further down, before a is reused as scratch.
        this.a.a = this.a.a & (this.a.bz ^ -1);
        this.a.cn = this.a.a ^ this.a.cn;
        this.a.bf = this.a.cn ^ this.a.bf;
        this.a.bf = this.a.ax & (this.a.bf ^ -1);
        this.a.bf = this.a.q ^ this.a.bf;
        // Q is updated here and then masks a long run of Q AND x and Q AND NOT x steps. All of
        // those read this value. Q is XORed again later from the aw chain, and the masks after
        // that point see the newer value.
        this.a.Q = this.a.bf ^ this.a.Q;
        this.a.bf = this.a.bW ^ this.a.Q;
        this.a.aC = this.a.Q & (this.a.aC ^ -1);
        this.a.bL = this.a.Q & this.a.bL;
        this.a.bL = this.a.bV ^ this.a.bL;
        this.a.bL = this.a.A & (this.a.bL ^ -1);
        this.a.bV = this.a.Q & (this.a.I ^ -1);
        this.a.bV = this.a.n ^ this.a.bV;
        this.a.bV = this.a.A & this.a.bV;
        this.a.n = this.a.Q & this.a.Y;
        this.a.n = this.a.ah ^ this.a.n;
        this.a.bO = this.a.Q & this.a.bO;
        this.a.bO = this.a.A & this.a.bO;
        this.a.bO = this.a.aC ^ this.a.bO;
        // ORing with bu forces to 1 every bit that is set in bu. cj and bV get the same treatment
        // below, so at that point all three match bu wherever bu has a 1.
        this.a.bO = this.a.bu | this.a.bO;
        this.a.aA = this.a.Q & this.a.aA;
        this.a.aA = this.a.bI ^ this.a.aA;
        this.a.B = this.a.Q & this.a.B;
        this.a.B = this.a.A & (this.a.B ^ -1);
        this.a.cj = this.a.Q & (this.a.cj ^ -1);
        this.a.cj = this.a.bW ^ this.a.cj;
        this.a.cj = this.a.A & (this.a.cj ^ -1);
        this.a.cj = this.a.aA ^ this.a.cj;
        this.a.cj = this.a.bu | this.a.cj;
        this.a.aa = this.a.Q & (this.a.aa ^ -1);
        this.a.aa = this.a.bH ^ this.a.aa;
        this.a.bL = this.a.aa ^ this.a.bL;
        this.a.cj = this.a.bL ^ this.a.cj;
        // h takes cj and then gates a group of h and L combinations. The results are h AND NOT L
        // in both cj and aa, L OR h in bL, h AND L in bH, and L AND NOT h in aA. For h = 1100 and
        // L = 1010 these are 0100, 0100, 1110, 1000 and 0010.
        this.a.h = this.a.cj ^ this.a.h;
        this.a.aD = this.a.h & (this.a.aD ^ -1);
        this.a.cj = this.a.h & (this.a.L ^ -1);
        this.a.bL = this.a.L | this.a.h;
        this.a.aa = this.a.bL & (this.a.L ^ -1);
        this.a.bH = this.a.h & this.a.L;
        this.a.aA = this.a.L & (this.a.h ^ -1);
        this.a.aB = this.a.Q & this.a.aB;
        this.a.aB = this.a.bc ^ this.a.aB;
        this.a.bV = this.a.aB ^ this.a.bV;
        this.a.bV = this.a.bu | this.a.bV;
        this.a.bg = this.a.Q & (this.a.bg ^ -1);
        this.a.bg = this.a.bm ^ this.a.bg;
        this.a.bg = this.a.A & this.a.bg;
        this.a.bg = this.a.n ^ this.a.bg;
        this.a.bV = this.a.bg ^ this.a.bV;
        // V takes the chained result. aH is then masked with NOT V while it still holds the
        // F-and-al value folded in near the top.
        this.a.V = this.a.bV ^ this.a.V;
        this.a.aH = this.a.V & (this.a.aH ^ -1);
        this.a.ck = this.a.Q & this.a.ck;
        this.a.ck = this.a.J ^ this.a.ck;
        this.a.ck = this.a.A & this.a.ck;
        this.a.ck = this.a.bf ^ this.a.ck;
        this.a.bM = this.a.Q & (this.a.bM ^ -1);
        this.a.bM = this.a.bo ^ this.a.bM;
        this.a.av = this.a.Q & (this.a.av ^ -1);
        this.a.av = this.a.ar ^ this.a.av;
        this.a.av = this.a.A & (this.a.av ^ -1);
        this.a.av = this.a.bM ^ this.a.av;
        this.a.av = this.a.av & (this.a.bu ^ -1);
        this.a.av = this.a.ck ^ this.a.av;
        // cf takes av. The next line reuses av as cf OR bE, and that value is kept until it is
        // combined with bR in the bn block further down.
        this.a.cf = this.a.av ^ this.a.cf;
        this.a.av = this.a.cf | this.a.bE;
        this.a.d = this.a.d & (this.a.Q ^ -1);
        this.a.d = this.a.bI ^ this.a.d;
        this.a.B = this.a.d ^ this.a.B;
        this.a.bO = this.a.B ^ this.a.bO;
        this.a.v = this.a.bO ^ this.a.v;
        this.a.t = this.a.t & (this.a.a ^ -1);
        this.a.t = this.a.bn & (this.a.t ^ -1);
        this.a.t = this.a.bB ^ this.a.t;
        this.a.by = this.a.t ^ this.a.by;
        // M is updated here and used as a mask in many of the lines that follow, up to the ad
        // update. Every one of those reads this value of M, not the later one.
        this.a.M = this.a.by ^ this.a.M;
        this.a.by = this.a.M & (this.a.ao ^ -1);
        this.a.by = this.a.R ^ this.a.by;
        // t takes by AND NOT ac before by becomes ac OR by. Both lines read the same by, so their
        // order cannot be swapped.
        this.a.t = this.a.by & (this.a.ac ^ -1);
        this.a.by = this.a.ac | this.a.by;
        this.a.bB = this.a.cb ^ this.a.M;
        this.a.bO = this.a.bB & (this.a.ac ^ -1);
        this.a.bh = this.a.bB ^ this.a.bh;
        this.a.B = this.a.bv ^ this.a.M;
        this.a.B = this.a.B & (this.a.ac ^ -1);
        this.a.d = this.a.M & this.a.ci;
        this.a.d = this.a.R ^ this.a.d;
        // aK, aM, bU and af are each ORed with M and then XORed with another field. Wherever M has
        // a 1, the result is the complement of that other field's bit; where M is 0, the old bit
        // is mixed in.
        this.a.aK = this.a.aK | this.a.M;
        this.a.aK = this.a.r ^ this.a.aK;
        this.a.bN = this.a.M | this.a.bN;
        this.a.bN = this.a.ba ^ this.a.bN;
        this.a.bN = this.a.bC | this.a.bN;
        this.a.ba = this.a.af ^ this.a.M;
        this.a.aW = this.a.ba ^ this.a.aW;
        this.a.ba = this.a.M & (this.a.ci ^ -1);
        this.a.ba = this.a.cb ^ this.a.ba;
        this.a.aM = this.a.aM | this.a.M;
        this.a.aM = this.a.aS ^ this.a.aM;
        this.a.r = this.a.aq | this.a.M;
        this.a.r = this.a.bC | this.a.r;
        // bI = M AND R is kept and read again when af is built. ck takes it masked by NOT ac and
        // is later XORed with an and masked by NOT ay.
        this.a.bI = this.a.M & this.a.R;
        this.a.ck = this.a.bI & (this.a.ac ^ -1);
        this.a.bM = this.a.M & this.a.E;
        this.a.bM = this.a.E ^ this.a.bM;
        this.a.bO = this.a.bM ^ this.a.bO;
        this.a.bM = this.a.M & (this.a.aN ^ -1);
        this.a.bM = this.a.R ^ this.a.bM;
        this.a.t = this.a.bM ^ this.a.t;
        this.a.t = this.a.ay | this.a.t;
        this.a.bQ = this.a.M & this.a.bQ;
        this.a.bQ = this.a.bw ^ this.a.bQ;
        this.a.bM = this.a.bD & (this.a.M ^ -1);
        this.a.bM = this.a.aO ^ this.a.bM;
        this.a.bM = this.a.bM & (this.a.bC ^ -1);
        this.a.bM = this.a.bj ^ this.a.bM;
        this.a.bM = this.a.ae & (this.a.bM ^ -1);
        this.a.bM = this.a.aW ^ this.a.bM;
        this.a.bi = this.a.bM ^ this.a.bi;
        this.a.bM = this.a.M & this.a.E;
        this.a.bM = this.a.bM & (this.a.ac ^ -1);
        this.a.aW = this.a.M & (this.a.E ^ -1);
        this.a.aW = this.a.R ^ this.a.aW;
        this.a.aW = this.a.aW & (this.a.ac ^ -1);
        this.a.aW = this.a.ba ^ this.a.aW;
        this.a.aW = this.a.aW & (this.a.ay ^ -1);
        this.a.aW = this.a.d ^ this.a.aW;
        // ORing with U here, and again for B and aN below, sets the result to all ones wherever U
        // is set. af instead uses AND NOT U, which gives zero at those bits.
        this.a.aW = this.a.U | this.a.aW;
        this.a.d = this.a.M & this.a.bw;
        this.a.r = this.a.d ^ this.a.r;
        this.a.r = this.a.ae & this.a.r;
        this.a.d = this.a.M & (this.a.ci ^ -1);
        this.a.d = this.a.bJ ^ this.a.d;
        this.a.ba = this.a.ac | this.a.d;
        this.a.bM = this.a.d ^ this.a.bM;
        this.a.bU = this.a.bU | this.a.M;
        this.a.bU = this.a.aJ ^ this.a.bU;
        this.a.bU = this.a.bU & (this.a.bC ^ -1);
        this.a.bU = this.a.aK ^ this.a.bU;
        this.a.aK = this.a.M & this.a.ci;
        this.a.aK = this.a.bJ ^ this.a.aK;
        this.a.B = this.a.aK ^ this.a.B;
        this.a.B = this.a.ay | this.a.B;
        this.a.B = this.a.bO ^ this.a.B;
        this.a.B = this.a.B | this.a.U;
        this.a.bO = this.a.M & this.a.cb;
        this.a.bO = this.a.bJ ^ this.a.bO;
        this.a.an = this.a.M & this.a.an;
        this.a.an = this.a.as ^ this.a.an;
        this.a.bN = this.a.an ^ this.a.bN;
        this.a.an = this.a.M & (this.a.bJ ^ -1);
        this.a.an = this.a.cb ^ this.a.an;
        this.a.bS = this.a.an ^ this.a.bS;
        this.a.ck = this.a.an ^ this.a.ck;
        this.a.ck = this.a.ck & (this.a.ay ^ -1);
        this.a.af = this.a.af | this.a.M;
        this.a.af = this.a.as ^ this.a.af;
        this.a.af = this.a.bC | this.a.af;
        this.a.af = this.a.aM ^ this.a.af;
        this.a.af = this.a.ae & this.a.af;
        this.a.af = this.a.bN ^ this.a.af;
        // Z takes the af chain by XOR, so its value after the call depends on its entry value.
        this.a.Z = this.a.af ^ this.a.Z;
        this.a.af = this.a.M & this.a.E;
        this.a.af = this.a.aN ^ this.a.af;
        this.a.aN = this.a.ac & (this.a.af ^ -1);
        this.a.aN = this.a.an ^ this.a.aN;
        this.a.aN = this.a.aN & (this.a.ay ^ -1);
        this.a.aN = this.a.bM ^ this.a.aN;
        this.a.aN = this.a.U | this.a.aN;
        this.a.af = this.a.ac | this.a.af;
        this.a.af = this.a.bI ^ this.a.af;
        this.a.af = this.a.ay | this.a.af;
        this.a.af = this.a.bS ^ this.a.af;
        this.a.af = this.a.af & (this.a.U ^ -1);
        this.a.bS = this.a.M & (this.a.ao ^ -1);
        this.a.bS = this.a.ac | this.a.bS;
        this.a.bS = this.a.bO ^ this.a.bS;
        this.a.t = this.a.bS ^ this.a.t;
        this.a.aW = this.a.t ^ this.a.aW;
        // j takes the chain, and masks are then built from j, bE and al. bS and bI both start as
        // bE AND NOT j, and bI keeps that value until the bl block. bM becomes j AND NOT bE
        // through the AND-then-XOR step.
        this.a.j = this.a.aW ^ this.a.j;
        this.a.aW = this.a.j ^ this.a.bE;
        this.a.t = this.a.aW & (this.a.al ^ -1);
        this.a.bS = this.a.bE & (this.a.j ^ -1);
        this.a.bO = this.a.bS & this.a.al;
        this.a.bI = this.a.bE & (this.a.j ^ -1);
        this.a.bM = this.a.bE & this.a.j;
        this.a.bM = this.a.j ^ this.a.bM;
        this.a.t = this.a.bM ^ this.a.t;
        this.a.t = this.a.aL & (this.a.t ^ -1);
        this.a.bD = this.a.M & (this.a.bD ^ -1);
        this.a.bD = this.a.bw ^ this.a.bD;
        this.a.bD = this.a.bC | this.a.bD;
        this.a.bD = this.a.bQ ^ this.a.bD;
        this.a.bD = this.a.ae & (this.a.bD ^ -1);
        this.a.bD = this.a.bU ^ this.a.bD;
        // ad takes bD and now gates the F, al and N masks built at the start: bK, cx, ag, cy, ce,
        // cF, cC, cE, cw, s and cB. Each of these still holds its early value here, so the steps
        // up to the k update depend on none of them being reused in between.
        this.a.ad = this.a.bD ^ this.a.ad;
        this.a.bK = this.a.bK & this.a.ad;
        this.a.bK = this.a.bX ^ this.a.bK;
        this.a.bK = this.a.V & (this.a.bK ^ -1);
        this.a.cx = this.a.ad | this.a.cx;
        this.a.cx = this.a.bX ^ this.a.cx;
        this.a.aH = this.a.cx ^ this.a.aH;
        this.a.ag = this.a.ag & (this.a.ad ^ -1);
        this.a.ag = this.a.bR ^ this.a.ag;
        this.a.ag = this.a.V & this.a.ag;
        this.a.cx = this.a.cy & this.a.ad;
        this.a.cx = this.a.ce ^ this.a.cx;
        this.a.bK = this.a.cx ^ this.a.bK;
        this.a.bK = this.a.aL & (this.a.bK ^ -1);
        this.a.bK = this.a.aH ^ this.a.bK;
        // aI takes the bK chain. aI is later used as a mask in the y-based group.
        this.a.aI = this.a.bK ^ this.a.aI;
        this.a.bK = this.a.ad & this.a.bR;
        this.a.bK = this.a.al ^ this.a.bK;
        this.a.cF = this.a.ad & (this.a.cF ^ -1);
        this.a.cF = this.a.i ^ this.a.cF;
        this.a.cF = this.a.V & (this.a.cF ^ -1);
        this.a.cC = this.a.cC & this.a.ad;
        this.a.cC = this.a.cA ^ this.a.cC;
        this.a.cC = this.a.V & (this.a.cC ^ -1);
        this.a.cC = this.a.bK ^ this.a.cC;
        this.a.bK = this.a.cB & this.a.ad;
        this.a.bK = this.a.cD ^ this.a.bK;
        this.a.bK = this.a.V & this.a.bK;
        this.a.cD = this.a.ad | this.a.al;
        this.a.cD = this.a.aR ^ this.a.cD;
        this.a.cA = this.a.ad & (this.a.aR ^ -1);
        this.a.cA = this.a.bZ ^ this.a.cA;
        this.a.cA = this.a.V & this.a.cA;
        this.a.cA = this.a.cD ^ this.a.cA;
        this.a.cE = this.a.cE & (this.a.ad ^ -1);
        this.a.cE = this.a.bR ^ this.a.cE;
        this.a.cy = this.a.ad & (this.a.cy ^ -1);
        this.a.cy = this.a.al ^ this.a.cy;
        this.a.cF = this.a.cy ^ this.a.cF;
        this.a.cF = this.a.aL & (this.a.cF ^ -1);
        this.a.cF = this.a.cA ^ this.a.cF;
        // cF is XORed with ae, which still holds its entry value. cF then pairs with w in the
        // two-input table a few blocks down.
        this.a.cF = this.a.cF ^ this.a.ae;
        this.a.cw = this.a.ad & (this.a.cw ^ -1);
        this.a.cw = this.a.aR ^ this.a.cw;
        this.a.ag = this.a.cw ^ this.a.ag;
        this.a.s = this.a.s & this.a.ad;
        this.a.s = this.a.W ^ this.a.s;
        this.a.bK = this.a.s ^ this.a.bK;
        this.a.bK = this.a.aL & (this.a.bK ^ -1);
        this.a.bK = this.a.cC ^ this.a.bK;
        // k takes the result by XOR, so it mixes in its entry value.
        this.a.k = this.a.bK ^ this.a.k;
        this.a.cB = this.a.cB & this.a.ad;
        this.a.cB = this.a.cz ^ this.a.cB;
        this.a.cB = this.a.V & (this.a.cB ^ -1);
        this.a.cB = this.a.cE ^ this.a.cB;
        this.a.cB = this.a.aL & this.a.cB;
        this.a.cB = this.a.ag ^ this.a.cB;
        // bu is updated from the cB chain. Earlier masks in this method used its entry value,
        // while every later use, such as the aw and A-based groups at the end, reads this new
        // value.
        this.a.bu = this.a.cB ^ this.a.bu;
        this.a.aS = this.a.M & (this.a.aS ^ -1);
        this.a.aS = this.a.aq ^ this.a.aS;
        this.a.aS = this.a.aS & (this.a.bC ^ -1);
        this.a.aq = this.a.M & (this.a.E ^ -1);
        this.a.aq = this.a.bJ ^ this.a.aq;
        this.a.aq = this.a.aq & this.a.ac;
        this.a.aq = this.a.bB ^ this.a.aq;
        this.a.bB = this.a.M & (this.a.ci ^ -1);
        this.a.bB = this.a.bv ^ this.a.bB;
        this.a.ba = this.a.bB ^ this.a.ba;
        this.a.ck = this.a.ba ^ this.a.ck;
        this.a.af = this.a.ck ^ this.a.af;
        // bz takes af here. The mask on a near the top used its entry value, while the
        // bn-dependent lines below read this value.
        this.a.bz = this.a.af ^ this.a.bz;
        this.a.bv = this.a.M & this.a.bv;
        this.a.bv = this.a.E ^ this.a.bv;
        this.a.bv = this.a.ac | this.a.bv;
        this.a.bv = this.a.d ^ this.a.bv;
        this.a.bv = this.a.bv & (this.a.ay ^ -1);
        this.a.bv = this.a.aq ^ this.a.bv;
        this.a.aN = this.a.bv ^ this.a.aN;
        // br takes aN. The next two lines use it for br OR H and for bY AND NOT br.
        this.a.br = this.a.aN ^ this.a.br;
        this.a.aN = this.a.br | this.a.H;
        this.a.bv = this.a.bY & (this.a.br ^ -1);
        this.a.ao = this.a.M & (this.a.ao ^ -1);
        this.a.ao = this.a.bx ^ this.a.ao;
        this.a.by = this.a.ao ^ this.a.by;
        this.a.by = this.a.ay | this.a.by;
        this.a.by = this.a.bh ^ this.a.by;
        this.a.B = this.a.by ^ this.a.B;
        // aj takes B and then, with h, L, F and p, feeds a large group of masks. With aj = 1100
        // and h = 1010: B = aj AND NOT h = 0100, and by starts as aj AND h = 1000 before L is
        // XORed in.
        this.a.aj = this.a.B ^ this.a.aj;
        this.a.B = this.a.aj & (this.a.h ^ -1);
        this.a.by = this.a.aj & this.a.h;
        this.a.by = this.a.L ^ this.a.by;
        this.a.bh = this.a.aj & this.a.bH;
        this.a.ao = this.a.aj & this.a.h;
        this.a.ao = this.a.bL ^ this.a.ao;
        this.a.bx = this.a.F & (this.a.aj ^ -1);
        this.a.aq = this.a.aj & (this.a.p ^ -1);
        this.a.d = this.a.aj & this.a.aA;
        this.a.d = this.a.bH ^ this.a.d;
        this.a.af = this.a.aj & (this.a.h ^ -1);
        this.a.af = this.a.bH ^ this.a.af;
        this.a.ck = this.a.aj & (this.a.L ^ -1);
        this.a.ck = this.a.bL ^ this.a.ck;
        this.a.ba = this.a.aa ^ this.a.aj;
        this.a.bB = this.a.aj | this.a.F;
        // bB is aj OR F, so bB AND NOT F reduces to aj AND NOT F. For aj = 1100 and F = 1010: bB =
        // 1110, and bJ = 0100.
        this.a.bJ = this.a.bB & (this.a.F ^ -1);
        this.a.cB = this.a.p | this.a.bB;
        this.a.ag = this.a.bB & (this.a.p ^ -1);
        this.a.cE = this.a.aj & this.a.F;
        // cE is aj AND F, so F AND NOT cE equals F AND NOT aj. For aj = 1100 and F = 1010 this
        // gives cz = 0010.
        this.a.cz = this.a.F & (this.a.cE ^ -1);
        this.a.bK = this.a.cz & (this.a.p ^ -1);
        this.a.cC = this.a.p | this.a.cz;
        this.a.s = this.a.bL ^ this.a.aj;
        this.a.W = this.a.aj & this.a.h;
        this.a.cw = this.a.aj ^ this.a.F;
        this.a.aR = this.a.aj & (this.a.bH ^ -1);
        this.a.aR = this.a.h ^ this.a.aR;
        this.a.aa = this.a.aj & (this.a.aa ^ -1);
        this.a.aa = this.a.L ^ this.a.aa;
        this.a.cA = this.a.aj & this.a.aA;
        this.a.cA = this.a.h ^ this.a.cA;
        this.a.cy = this.a.aj & (this.a.F ^ -1);
        this.a.cy = this.a.cy & (this.a.p ^ -1);
        this.a.bR = this.a.aj & this.a.cj;
        this.a.bR = this.a.bH ^ this.a.bR;
        this.a.cD = this.a.aj & this.a.h;
        this.a.cD = this.a.bH ^ this.a.cD;
        this.a.bH = this.a.M & (this.a.E ^ -1);
        this.a.bH = this.a.bj ^ this.a.bH;
        this.a.aS = this.a.bH ^ this.a.aS;
        this.a.r = this.a.aS ^ this.a.r;
        // D takes r, and many of the following values are masked by NOT D. Each of those reads the
        // aj-based values built just above.
        this.a.D = this.a.r ^ this.a.D;
        this.a.r = this.a.D & (this.a.h ^ -1);
        this.a.r = this.a.by ^ this.a.r;
        this.a.cA = this.a.cA & (this.a.D ^ -1);
        this.a.cA = this.a.s ^ this.a.cA;
        this.a.s = this.a.bh & (this.a.D ^ -1);
        this.a.s = this.a.L ^ this.a.s;
        // s, bL, ao, aA and aa are masked with NOT ab here and below, so they are zero wherever ab
        // is set. ck and B are instead ORed with ab and become one at those bits.
        this.a.s = this.a.s & (this.a.ab ^ -1);
        this.a.bR = this.a.bR & (this.a.D ^ -1);
        this.a.bR = this.a.W ^ this.a.bR;
        this.a.bL = this.a.bL | this.a.D;
        this.a.bL = this.a.ao ^ this.a.bL;
        this.a.bL = this.a.bL & (this.a.ab ^ -1);
        this.a.ao = this.a.cD & (this.a.D ^ -1);
        this.a.ao = this.a.aA ^ this.a.ao;
        this.a.ao = this.a.ao & (this.a.ab ^ -1);
        this.a.aA = this.a.cj & (this.a.D ^ -1);
        this.a.aA = this.a.cD ^ this.a.aA;
        this.a.aA = this.a.aA & (this.a.ab ^ -1);
        this.a.aA = this.a.bR ^ this.a.aA;
        this.a.aA = this.a.T & (this.a.aA ^ -1);
        this.a.bR = this.a.D & (this.a.h ^ -1);
        this.a.bR = this.a.cj ^ this.a.bR;
        this.a.cj = this.a.d & (this.a.D ^ -1);
        this.a.cj = this.a.aa ^ this.a.cj;
        this.a.ao = this.a.cj ^ this.a.ao;
        this.a.ao = this.a.T & (this.a.ao ^ -1);
        this.a.cj = this.a.v & (this.a.D ^ -1);
        this.a.aa = this.a.D | this.a.ba;
        this.a.aa = this.a.aa & (this.a.ab ^ -1);
        this.a.ck = this.a.ck | this.a.D;
        this.a.ck = this.a.af ^ this.a.ck;
        this.a.ck = this.a.ab | this.a.ck;
        this.a.ck = this.a.r ^ this.a.ck;
        this.a.aA = this.a.ck ^ this.a.aA;
        // c takes the ck and aA chain by XOR.
        this.a.c = this.a.aA ^ this.a.c;
        this.a.aA = this.a.D & this.a.B;
        this.a.aA = this.a.aA & (this.a.ab ^ -1);
        this.a.aA = this.a.bR ^ this.a.aA;
        this.a.aA = this.a.T & (this.a.aA ^ -1);
        this.a.bR = this.a.aR & (this.a.D ^ -1);
        this.a.bR = this.a.by ^ this.a.bR;
        this.a.aa = this.a.bR ^ this.a.aa;
        this.a.ao = this.a.aa ^ this.a.ao;
        this.a.cd = this.a.ao ^ this.a.cd;
        this.a.bh = this.a.D & (this.a.bh ^ -1);
        this.a.bh = this.a.aR ^ this.a.bh;
        this.a.s = this.a.bh ^ this.a.s;
        this.a.ba = this.a.D & (this.a.ba ^ -1);
        this.a.ba = this.a.by ^ this.a.ba;
        this.a.bL = this.a.ba ^ this.a.bL;
        this.a.bL = this.a.T & (this.a.bL ^ -1);
        this.a.bL = this.a.s ^ this.a.bL;
        // e takes bL. Later, e pairs with Y and then with A for further masks.
        this.a.e = this.a.bL ^ this.a.e;
        this.a.B = this.a.D & this.a.B;
        this.a.B = this.a.d ^ this.a.B;
        this.a.B = this.a.ab | this.a.B;
        this.a.B = this.a.cA ^ this.a.B;
        this.a.aA = this.a.B ^ this.a.aA;
        this.a.w = this.a.aA ^ this.a.w;
        // Two-input table of cF and w. For cF = 1100 and w = 1010: aA = OR = 1110, B = XOR = 0110,
        // cA = cF AND NOT w = 0100, d = cA OR w = 1110, bL = w AND NOT cF = 0010, and s and ba
        // both equal w AND cF = 1000.
        this.a.aA = this.a.cF | this.a.w;
        this.a.B = this.a.cF ^ this.a.w;
        this.a.cA = this.a.cF & (this.a.w ^ -1);
        this.a.d = this.a.cA | this.a.w;
        this.a.bL = this.a.w & (this.a.cF ^ -1);
        this.a.s = this.a.w & (this.a.bL ^ -1);
        this.a.ba = this.a.w & this.a.cF;
        this.a.at = this.a.a ^ this.a.at;
        this.a.bk = this.a.at ^ this.a.bk;
        this.a.bk = this.a.bn & (this.a.bk ^ -1);
        this.a.bk = this.a.aQ ^ this.a.bk;
        this.a.aY = this.a.bk ^ this.a.aY;
        // S takes aY, and masks are then built from S, bC and bs.
        this.a.S = this.a.aY ^ this.a.S;
        this.a.aY = this.a.S & (this.a.bC ^ -1);
        // bk and aY both start as S AND NOT bC AND NOT bs. They then diverge: bk is later combined
        // with aY XOR bk, while aY is XORed with aQ on the way to cg.
        this.a.bk = this.a.aY & (this.a.bs ^ -1);
        this.a.aY = this.a.aY & (this.a.bs ^ -1);
        this.a.aQ = this.a.bC | this.a.S;
        // bs OR aQ, XORed back with aQ, leaves bs AND NOT aQ. For bs = 1100 and aQ = 1010 the
        // result is 0100.
        this.a.at = this.a.bs | this.a.aQ;
        this.a.at = this.a.aQ ^ this.a.at;
        this.a.aE = this.a.at ^ this.a.aE;
        // aE, aX, au, aR and ch are each ORed with K at this stage, which makes them one wherever
        // K is set. All of these use K as it was on entry, since K itself is rewritten later from
        // ae.
        this.a.aE = this.a.K | this.a.aE;
        this.a.at = this.a.aQ & (this.a.bC ^ -1);
        this.a.at = this.a.bs | this.a.at;
        this.a.aY = this.a.aQ ^ this.a.aY;
        this.a.aY = this.a.ae & (this.a.aY ^ -1);
        this.a.aY = this.a.bC ^ this.a.aY;
        this.a.cg = this.a.aY ^ this.a.cg;
        this.a.cg = this.a.be | this.a.cg;
        this.a.aY = this.a.bC & (this.a.S ^ -1);
        this.a.aV = this.a.aY ^ this.a.aV;
        this.a.aV = this.a.ae & this.a.aV;
        this.a.aE = this.a.aV ^ this.a.aE;
        this.a.aE = this.a.aE & (this.a.be ^ -1);
        this.a.aV = this.a.aY & (this.a.bs ^ -1);
        this.a.aV = this.a.aV & (this.a.ae ^ -1);
        this.a.aV = this.a.K | this.a.aV;
        this.a.aY = this.a.aY & (this.a.bs ^ -1);
        this.a.aY = this.a.aQ ^ this.a.aY;
        this.a.aX = this.a.aY ^ this.a.aX;
        this.a.aX = this.a.K | this.a.aX;
        this.a.aY = this.a.S ^ this.a.bC;
        this.a.a = this.a.bs | this.a.aY;
        this.a.a = this.a.aQ ^ this.a.a;
        this.a.by = this.a.ae & (this.a.a ^ -1);
        this.a.bk = this.a.aY ^ this.a.bk;
        this.a.bk = this.a.ae | this.a.bk;
        this.a.bh = this.a.S & this.a.bC;
        this.a.au = this.a.bh ^ this.a.au;
        this.a.au = this.a.K | this.a.au;
        this.a.aR = this.a.bh & (this.a.bs ^ -1);
        this.a.aR = this.a.aQ ^ this.a.aR;
        this.a.aR = this.a.K | this.a.aR;
        this.a.ao = this.a.bs | this.a.bh;
        // Using the same OR-then-XOR step, ao becomes bs AND NOT bh. It is folded into ch before
        // ch is ORed with K.
        this.a.ao = this.a.bh ^ this.a.ao;
        this.a.ch = this.a.ao ^ this.a.ch;
        this.a.ch = this.a.K | this.a.ch;
        this.a.ao = this.a.bh & this.a.ae;
        this.a.aa = this.a.bs | this.a.bh;
        this.a.aa = this.a.aY ^ this.a.aa;
        this.a.ao = this.a.aa ^ this.a.ao;
        this.a.aV = this.a.ao ^ this.a.aV;
        this.a.ao = this.a.bC & (this.a.bh ^ -1);
        this.a.aa = this.a.bs | this.a.ao;
        this.a.aa = this.a.ae & (this.a.aa ^ -1);
        this.a.bR = this.a.bs | this.a.ao;
        this.a.bR = this.a.aQ ^ this.a.bR;
        this.a.aa = this.a.bR ^ this.a.aa;
        this.a.aR = this.a.aa ^ this.a.aR;
        this.a.aR = this.a.aR & (this.a.be ^ -1);
        this.a.at = this.a.ao ^ this.a.at;
        this.a.ca = this.a.at ^ this.a.ca;
        this.a.au = this.a.ca ^ this.a.au;
        this.a.cg = this.a.au ^ this.a.cg;
        // x takes cg. It then masks values built from aj, F and p: cE, bB, cw and aj.
        this.a.x = this.a.cg ^ this.a.x;
        this.a.cg = this.a.bJ ^ this.a.x;
        this.a.au = this.a.p | this.a.cg;
        // cg AND p, XORed back into cg, gives cg AND NOT p. ca is then masked by NOT h.
        this.a.ca = this.a.cg & this.a.p;
        this.a.ca = this.a.cg ^ this.a.ca;
        this.a.ca = this.a.h & (this.a.ca ^ -1);
        this.a.cg = this.a.x & (this.a.cE ^ -1);
        this.a.cg = this.a.bB ^ this.a.cg;
        this.a.aq = this.a.cg ^ this.a.aq;
        this.a.aq = this.a.h & (this.a.aq ^ -1);
        this.a.ao = this.a.x & this.a.cw;
        this.a.ao = this.a.bB ^ this.a.ao;
        this.a.ao = this.a.p | this.a.ao;
        this.a.aa = this.a.x & (this.a.bB ^ -1);
        this.a.aa = this.a.bx ^ this.a.aa;
        this.a.au = this.a.aa ^ this.a.au;
        this.a.au = this.a.h & (this.a.au ^ -1);
        this.a.aa = this.a.x & this.a.aj;
        this.a.ao = this.a.aa ^ this.a.ao;
        this.a.au = this.a.ao ^ this.a.au;
        this.a.au = this.a.N & this.a.au;
        this.a.ao = this.a.x & (this.a.cE ^ -1);
        this.a.ao = this.a.bx ^ this.a.ao;
        this.a.cy = this.a.ao ^ this.a.cy;
        this.a.aq = this.a.cy ^ this.a.aq;
        this.a.aq = this.a.N & this.a.aq;
        this.a.cy = this.a.x & this.a.aj;
        this.a.cy = this.a.F ^ this.a.cy;
        this.a.bK = this.a.cy ^ this.a.bK;
        this.a.bK = this.a.h & this.a.bK;
        this.a.cy = this.a.x & (this.a.bB ^ -1);
        this.a.cy = this.a.bJ ^ this.a.cy;
        this.a.bK = this.a.cy ^ this.a.bK;
        this.a.bK = this.a.N & (this.a.bK ^ -1);
        this.a.cw = this.a.x & (this.a.cw ^ -1);
        this.a.cw = this.a.cE ^ this.a.cw;
        this.a.ag = this.a.cw ^ this.a.ag;
        this.a.cw = this.a.x & this.a.bB;
        this.a.cw = this.a.cz ^ this.a.cw;
        this.a.cC = this.a.cw ^ this.a.cC;
        this.a.cC = this.a.h & this.a.cC;
        this.a.aF = this.a.cw ^ this.a.aF;
        this.a.aD = this.a.aF ^ this.a.aD;
        this.a.bK = this.a.aD ^ this.a.bK;
        this.a.bK = this.a.bK ^ this.a.bs;
        this.a.aD = this.a.x & this.a.aj;
        this.a.aD = this.a.aj ^ this.a.aD;
        this.a.aD = this.a.aD & this.a.p;
        this.a.aD = this.a.h & (this.a.aD ^ -1);
        this.a.aD = this.a.ag ^ this.a.aD;
        this.a.ag = this.a.x & (this.a.bB ^ -1);
        this.a.ag = this.a.bB ^ this.a.ag;
        this.a.cB = this.a.ag ^ this.a.cB;
        this.a.cB = this.a.h & this.a.cB;
        this.a.cB = this.a.N & (this.a.cB ^ -1);
        this.a.cB = this.a.aD ^ this.a.cB;
        this.a.G = this.a.cB ^ this.a.G;
        // cB, aD and ag start with the same value, G AND NOT cd, and then split: each is combined
        // differently in the ay and y groups. (cd OR G) XOR G gives bB = cd AND NOT G. With cd =
        // 1100 and G = 1010, bB = 0100 and the three copies are 0010. aF keeps cd OR G = 1110.
        this.a.cB = this.a.G & (this.a.cd ^ -1);
        this.a.aD = this.a.G & (this.a.cd ^ -1);
        this.a.ag = this.a.G & (this.a.cd ^ -1);
        this.a.bB = this.a.cd | this.a.G;
        this.a.bB = this.a.G ^ this.a.bB;
        this.a.aF = this.a.cd | this.a.G;
        this.a.cw = this.a.x & (this.a.aj ^ -1);
        this.a.cw = this.a.bJ ^ this.a.cw;
        this.a.bJ = this.a.cw ^ this.a.p;
        this.a.cC = this.a.bJ ^ this.a.cC;
        this.a.aq = this.a.cC ^ this.a.aq;
        this.a.Y = this.a.aq ^ this.a.Y;
        // Table of Y and e. For Y = 1100 and e = 1010: aq = OR = 1110, cC = AND = 1000, bJ = XOR =
        // 0110, cz = e AND NOT Y = 0010, cE = e AND NOT cz = 1000, cy = Y AND NOT e = 0100, and ao
        // = e OR cy = 1110.
        this.a.aq = this.a.e | this.a.Y;
        this.a.cC = this.a.Y & this.a.e;
        this.a.bJ = this.a.Y ^ this.a.e;
        this.a.cz = this.a.e & (this.a.Y ^ -1);
        this.a.cE = this.a.e & (this.a.cz ^ -1);
        this.a.cy = this.a.Y & (this.a.e ^ -1);
        this.a.ao = this.a.e | this.a.cy;
        this.a.cw = this.a.p | this.a.cw;
        this.a.cw = this.a.cg ^ this.a.cw;
        this.a.ca = this.a.cw ^ this.a.ca;
        this.a.au = this.a.ca ^ this.a.au;
        // ac takes au. This ends the x-based group.
        this.a.ac = this.a.au ^ this.a.ac;
        this.a.at = this.a.ae | this.a.at;
        this.a.at = this.a.a ^ this.a.at;
        this.a.at = this.a.at & (this.a.K ^ -1);
        this.a.bh = this.a.ae | this.a.bh;
        this.a.ch = this.a.bh ^ this.a.ch;
        this.a.ch = this.a.be | this.a.ch;
        this.a.ch = this.a.aV ^ this.a.ch;
        // bn is updated here. cc, cm, g, aw, cq, aP, bp, cr, cs, cp, ct and am are each first
        // combined with bn while they still hold their entry values, so those first uses must stay
        // after this line and before any rewrite of the same field.
        this.a.bn = this.a.ch ^ this.a.bn;
        this.a.ch = this.a.bn & (this.a.bE ^ -1);
        this.a.aV = this.a.ch & (this.a.l ^ -1);
        this.a.aV = this.a.bn ^ this.a.aV;
        this.a.bh = this.a.cf | this.a.aV;
        this.a.bh = this.a.bn ^ this.a.bh;
        this.a.bh = this.a.P | this.a.bh;
        this.a.ae = this.a.ch & (this.a.cf ^ -1);
        this.a.a = this.a.ch & (this.a.cf ^ -1);
        this.a.cc = this.a.bn & (this.a.cc ^ -1);
        this.a.cc = this.a.b ^ this.a.cc;
        this.a.b = this.a.bz & this.a.cc;
        this.a.au = this.a.bn | this.a.ap;
        this.a.au = this.a.au & (this.a.bz ^ -1);
        this.a.au = this.a.cc ^ this.a.au;
        this.a.cc = this.a.bE & (this.a.bn ^ -1);
        this.a.ca = this.a.cc & (this.a.l ^ -1);
        this.a.cw = this.a.ca & (this.a.cf ^ -1);
        this.a.ca = this.a.cf | this.a.ca;
        this.a.bA = this.a.bn | this.a.bA;
        this.a.bA = this.a.am ^ this.a.bA;
        this.a.b = this.a.bA ^ this.a.b;
        // bA is bE OR bn. aa, bR and r each start as bA AND NOT l; these copies are then combined
        // with different fields.
        this.a.bA = this.a.bE | this.a.bn;
        this.a.cg = this.a.l | this.a.bA;
        this.a.bx = this.a.cf | this.a.bA;
        this.a.bx = this.a.bA ^ this.a.bx;
        this.a.aa = this.a.bA & (this.a.l ^ -1);
        this.a.aa = this.a.bE ^ this.a.aa;
        this.a.a = this.a.aa ^ this.a.a;
        this.a.a = this.a.P | this.a.a;
        this.a.aa = this.a.bA & (this.a.l ^ -1);
        this.a.bR = this.a.bA & (this.a.l ^ -1);
        this.a.aQ = this.a.bA & (this.a.bn ^ -1);
        this.a.ck = this.a.l | this.a.aQ;
        this.a.ck = this.a.ch ^ this.a.ck;
        this.a.r = this.a.bA & (this.a.l ^ -1);
        this.a.r = this.a.cf | this.a.r;
        this.a.cm = this.a.bn & this.a.cm;
        this.a.cm = this.a.bz & (this.a.cm ^ -1);
        this.a.af = this.a.bE & this.a.bn;
        this.a.cD = this.a.af & (this.a.l ^ -1);
        this.a.cD = this.a.bn ^ this.a.cD;
        this.a.W = this.a.cf | this.a.cD;
        this.a.cD = this.a.cD & this.a.cf;
        this.a.cD = this.a.bn ^ this.a.cD;
        this.a.cD = this.a.P | this.a.cD;
        // af is bE AND bn, so bn AND NOT af equals bn AND NOT bE. For bn = 1100 and bE = 1010 this
        // is 0100.
        this.a.aS = this.a.bn & (this.a.af ^ -1);
        this.a.bH = this.a.l | this.a.aS;
        this.a.bH = this.a.bA ^ this.a.bH;
        this.a.ca = this.a.bH ^ this.a.ca;
        this.a.bh = this.a.ca ^ this.a.bh;
        this.a.bR = this.a.aS ^ this.a.bR;
        this.a.av = this.a.bR ^ this.a.av;
        this.a.av = this.a.av & (this.a.P ^ -1);
        this.a.av = this.a.bx ^ this.a.av;
        this.a.av = this.a.bi & (this.a.av ^ -1);
        this.a.cw = this.a.af ^ this.a.cw;
        this.a.bx = this.a.af & (this.a.l ^ -1);
        this.a.bx = this.a.cc ^ this.a.bx;
        this.a.cc = this.a.l | this.a.bn;
        this.a.cc = this.a.bA ^ this.a.cc;
        this.a.cc = this.a.cf & (this.a.cc ^ -1);
        this.a.cc = this.a.bn ^ this.a.cc;
        this.a.cc = this.a.cc & (this.a.P ^ -1);
        this.a.g = this.a.g & (this.a.bn ^ -1);
        this.a.aw = this.a.bn & this.a.aw;
        this.a.aw = this.a.aU ^ this.a.aw;
        this.a.aw = this.a.bz & this.a.aw;
        this.a.aw = this.a.cu ^ this.a.aw;
        this.a.aw = this.a.cf | this.a.aw;
        this.a.aw = this.a.b ^ this.a.aw;
        // Q is XORed a second time, this time from the aw chain. The masks after this point, aw, b
        // and the A-based group at the end, read the new Q.
        this.a.Q = this.a.aw ^ this.a.Q;
        this.a.aw = this.a.Q & (this.a.cE ^ -1);
        this.a.aw = this.a.Y ^ this.a.aw;
        this.a.aw = this.a.bu | this.a.aw;
        this.a.b = this.a.Q & (this.a.cy ^ -1);
        // cu is bE XOR bn. It feeds aU, cg and cA, each masked by NOT l or ORed with cf.
        this.a.cu = this.a.bE ^ this.a.bn;
        this.a.aU = this.a.cu & (this.a.l ^ -1);
        this.a.aU = this.a.af ^ this.a.aU;
        this.a.W = this.a.aU ^ this.a.W;
        this.a.cD = this.a.W ^ this.a.cD;
        this.a.cg = this.a.cu ^ this.a.cg;
        this.a.r = this.a.cg ^ this.a.r;
        this.a.a = this.a.r ^ this.a.a;
        this.a.av = this.a.a ^ this.a.av;
        // o takes av and then pairs with cF, w and the values derived from them in the earlier
        // table.
        this.a.o = this.a.av ^ this.a.o;
        this.a.av = this.a.o & this.a.cF;
        this.a.av = this.a.cF ^ this.a.av;
        this.a.a = this.a.aA ^ this.a.o;
        this.a.r = this.a.o & this.a.cF;
        this.a.r = this.a.w ^ this.a.r;
        this.a.cg = this.a.o & this.a.bL;
        this.a.W = this.a.o & (this.a.cF ^ -1);
        this.a.W = this.a.cF ^ this.a.W;
        this.a.aU = this.a.o & this.a.w;
        this.a.aU = this.a.bL ^ this.a.aU;
        this.a.af = this.a.o & this.a.cA;
        this.a.af = this.a.d ^ this.a.af;
        this.a.d = this.a.o & this.a.d;
        this.a.d = this.a.ba ^ this.a.d;
        this.a.bA = this.a.o & (this.a.B ^ -1);
        this.a.bA = this.a.bL ^ this.a.bA;
        this.a.bR = this.a.o & (this.a.cF ^ -1);
        this.a.bR = this.a.w ^ this.a.bR;
        this.a.aS = this.a.o & (this.a.cF ^ -1);
        this.a.aS = this.a.cA ^ this.a.aS;
        this.a.ca = this.a.o & this.a.B;
        this.a.ca = this.a.B ^ this.a.ca;
        this.a.bH = this.a.o & (this.a.aA ^ -1);
        this.a.bH = this.a.ba ^ this.a.bH;
        this.a.ba = this.a.o & this.a.cF;
        this.a.ba = this.a.cA ^ this.a.ba;
        this.a.cA = this.a.cu & (this.a.l ^ -1);
        this.a.cA = this.a.ch ^ this.a.cA;
        this.a.ae = this.a.cA ^ this.a.ae;
        this.a.ae = this.a.ae & (this.a.P ^ -1);
        this.a.ae = this.a.bi & (this.a.ae ^ -1);
        this.a.cA = this.a.cf | this.a.cu;
        this.a.cA = this.a.aV ^ this.a.cA;
        this.a.cA = this.a.cA & (this.a.P ^ -1);
        this.a.cA = this.a.cw ^ this.a.cA;
        this.a.cA = this.a.bi & this.a.cA;
        this.a.cA = this.a.bh ^ this.a.cA;
        this.a.bb = this.a.cA ^ this.a.bb;
        this.a.aa = this.a.cu ^ this.a.aa;
        this.a.aa = this.a.cf | this.a.aa;
        this.a.aa = this.a.ck ^ this.a.aa;
        this.a.cc = this.a.aa ^ this.a.cc;
        this.a.ae = this.a.cc ^ this.a.ae;
        // K is rewritten here. The OR-with-K steps earlier in the method all used its entry value.
        this.a.K = this.a.ae ^ this.a.K;
        this.a.cq = this.a.cq & (this.a.bn ^ -1);
        this.a.aP = this.a.bn & this.a.aP;
        this.a.aP = this.a.bz & this.a.aP;
        this.a.bp = this.a.bn & (this.a.bp ^ -1);
        this.a.bp = this.a.cv ^ this.a.bp;
        this.a.bp = this.a.bz & this.a.bp;
        this.a.bp = this.a.g ^ this.a.bp;
        this.a.bp = this.a.cf | this.a.bp;
        this.a.cr = this.a.bn & this.a.cr;
        this.a.cr = this.a.aT ^ this.a.cr;
        this.a.cr = this.a.bz & this.a.cr;
        this.a.cr = this.a.cq ^ this.a.cr;
        this.a.cr = this.a.cf | this.a.cr;
        this.a.cr = this.a.au ^ this.a.cr;
        // M is XORed a second time. Every earlier line that used M as a mask ran on the value from
        // the first update.
        this.a.M = this.a.cr ^ this.a.M;
        this.a.cr = this.a.cf | this.a.bn;
        this.a.cr = this.a.bx ^ this.a.cr;
        this.a.cr = this.a.P | this.a.cr;
        this.a.cs = this.a.bn & (this.a.cs ^ -1);
        this.a.cs = this.a.ai ^ this.a.cs;
        this.a.ai = this.a.l | this.a.bn;
        this.a.ai = this.a.cf | this.a.ai;
        this.a.ai = this.a.aQ ^ this.a.ai;
        this.a.cr = this.a.ai ^ this.a.cr;
        this.a.cr = this.a.bi & (this.a.cr ^ -1);
        this.a.cr = this.a.cD ^ this.a.cr;
        // ay takes cr, and a table of ay, G and cd follows. For ay = 1100 and G = 1010: ai = XOR =
        // 0110, cq = G AND NOT ay = 0010, and cv = ay AND NOT G = 0100.
        this.a.ay = this.a.cr ^ this.a.ay;
        this.a.cr = this.a.G | this.a.ay;
        this.a.cD = this.a.cd | this.a.cr;
        this.a.cr = this.a.cd | this.a.cr;
        this.a.cr = this.a.ay ^ this.a.cr;
        this.a.ai = this.a.ay ^ this.a.G;
        this.a.aQ = this.a.cd | this.a.ai;
        this.a.bx = this.a.ai & (this.a.cd ^ -1);
        this.a.au = this.a.ai ^ this.a.cd;
        this.a.cq = this.a.G & (this.a.ay ^ -1);
        this.a.aT = this.a.G & (this.a.cq ^ -1);
        this.a.aT = this.a.cd | this.a.aT;
        this.a.aT = this.a.cq ^ this.a.aT;
        this.a.cB = this.a.cq ^ this.a.cB;
        this.a.bx = this.a.cq ^ this.a.bx;
        this.a.g = this.a.ay & this.a.G;
        this.a.g = this.a.g ^ this.a.cd;
        this.a.cv = this.a.ay & (this.a.G ^ -1);
        this.a.ae = this.a.G | this.a.cv;
        this.a.aQ = this.a.ae ^ this.a.aQ;
        this.a.ae = this.a.ae & (this.a.cd ^ -1);
        this.a.ae = this.a.ay ^ this.a.ae;
        this.a.cc = this.a.cd | this.a.cv;
        this.a.cc = this.a.ai ^ this.a.cc;
        this.a.ai = this.a.cv & (this.a.cd ^ -1);
        this.a.ag = this.a.cv ^ this.a.ag;
        this.a.cp = this.a.bn & (this.a.cp ^ -1);
        this.a.cp = this.a.bY ^ this.a.cp;
        this.a.cp = this.a.bz & (this.a.cp ^ -1);
        this.a.cp = this.a.cs ^ this.a.cp;
        this.a.bp = this.a.cp ^ this.a.bp;
        // y takes bp. The following masks combine y with the G, cd and ay values from the block
        // above, and aI gates several of them.
        this.a.y = this.a.bp ^ this.a.y;
        this.a.cr = this.a.cr & (this.a.y ^ -1);
        this.a.cr = this.a.au ^ this.a.cr;
        this.a.bp = this.a.bB & this.a.y;
        this.a.bp = this.a.aF ^ this.a.bp;
        this.a.bp = this.a.aI & (this.a.bp ^ -1);
        this.a.ae = this.a.y | this.a.ae;
        this.a.aD = this.a.y & (this.a.aD ^ -1);
        this.a.aD = this.a.aQ ^ this.a.aD;
        this.a.bB = this.a.bB & this.a.y;
        this.a.bB = this.a.cD ^ this.a.bB;
        this.a.bp = this.a.bB ^ this.a.bp;
        this.a.bB = this.a.cq & (this.a.y ^ -1);
        this.a.bB = this.a.cq ^ this.a.bB;
        this.a.bB = this.a.aI & (this.a.bB ^ -1);
        this.a.bB = this.a.aD ^ this.a.bB;
        this.a.cc = this.a.y & (this.a.cc ^ -1);
        this.a.cc = this.a.au ^ this.a.cc;
        this.a.aF = this.a.y & (this.a.aF ^ -1);
        this.a.aF = this.a.bx ^ this.a.aF;
        this.a.aF = this.a.aI & (this.a.aF ^ -1);
        this.a.aF = this.a.ae ^ this.a.aF;
        this.a.cq = this.a.y & (this.a.cq ^ -1);
        this.a.cq = this.a.ay ^ this.a.cq;
        this.a.cq = this.a.aI & (this.a.cq ^ -1);
        this.a.cq = this.a.cr ^ this.a.cq;
        this.a.aT = this.a.aT ^ this.a.y;
        this.a.cr = this.a.y & (this.a.g ^ -1);
        this.a.cr = this.a.ay ^ this.a.cr;
        this.a.cr = this.a.cr & this.a.aI;
        this.a.cr = this.a.aT ^ this.a.cr;
        this.a.g = this.a.y | this.a.g;
        this.a.g = this.a.au ^ this.a.g;
        this.a.g = this.a.aI & (this.a.g ^ -1);
        this.a.au = this.a.G | this.a.y;
        this.a.ag = this.a.ag & this.a.y;
        this.a.ag = this.a.cB ^ this.a.ag;
        this.a.ag = this.a.aI & (this.a.ag ^ -1);
        this.a.ag = this.a.cc ^ this.a.ag;
        this.a.cc = this.a.y & (this.a.G ^ -1);
        this.a.ai = this.a.ai & this.a.y;
        this.a.ai = this.a.G ^ this.a.ai;
        this.a.g = this.a.ai ^ this.a.g;
        this.a.ai = this.a.y & (this.a.G ^ -1);
        this.a.ct = this.a.bn & this.a.ct;
        this.a.ct = this.a.bG ^ this.a.ct;
        this.a.aP = this.a.ct ^ this.a.aP;
        this.a.aP = this.a.aP & (this.a.cf ^ -1);
        this.a.am = this.a.bn & (this.a.am ^ -1);
        this.a.am = this.a.cl ^ this.a.am;
        this.a.cm = this.a.am ^ this.a.cm;
        this.a.aP = this.a.cm ^ this.a.aP;
        // aP takes S by XOR. S here still holds the value set in the S block above.
        this.a.aP = this.a.aP ^ this.a.S;
        this.a.bs = this.a.S & (this.a.bs ^ -1);
        this.a.bs = this.a.aY ^ this.a.bs;
        this.a.bk = this.a.bs ^ this.a.bk;
        this.a.at = this.a.bk ^ this.a.at;
        this.a.aR = this.a.at ^ this.a.aR;
        // bl takes aR. With j = 1100 and bl = 1010, the next lines give aR = j AND NOT bl = 0100
        // and bk = bl AND j = 1000.
        this.a.bl = this.a.aR ^ this.a.bl;
        this.a.aR = this.a.j & (this.a.bl ^ -1);
        this.a.at = this.a.bE & this.a.aR;
        this.a.bk = this.a.bl & this.a.j;
        this.a.aY = this.a.bE & this.a.bk;
        this.a.aY = this.a.aR ^ this.a.aY;
        this.a.aY = this.a.al | this.a.aY;
        this.a.aR = this.a.j | this.a.bl;
        this.a.aR = this.a.bE & (this.a.aR ^ -1);
        this.a.aR = this.a.aR & this.a.al;
        this.a.aR = this.a.aW ^ this.a.aR;
        this.a.aW = this.a.bl & (this.a.j ^ -1);
        this.a.S = this.a.bE & this.a.aW;
        this.a.S = this.a.aW ^ this.a.S;
        this.a.S = this.a.S & this.a.al;
        this.a.at = this.a.aW ^ this.a.at;
        this.a.cm = this.a.al | this.a.at;
        this.a.at = this.a.at & this.a.al;
        this.a.aW = this.a.j | this.a.aW;
        this.a.am = this.a.bE & this.a.aW;
        this.a.am = this.a.bk ^ this.a.am;
        this.a.at = this.a.am ^ this.a.at;
        this.a.aW = this.a.aW ^ this.a.bE;
        this.a.aW = this.a.al & this.a.aW;
        this.a.aW = this.a.bM ^ this.a.aW;
        this.a.aW = this.a.aL & (this.a.aW ^ -1);
        this.a.bM = this.a.bl & (this.a.al ^ -1);
        this.a.bM = this.a.bS ^ this.a.bM;
        this.a.bM = this.a.aL & (this.a.bM ^ -1);
        this.a.bM = this.a.at ^ this.a.bM;
        this.a.bM = this.a.bM & (this.a.bi ^ -1);
        this.a.at = this.a.bl ^ this.a.j;
        this.a.bO = this.a.at ^ this.a.bO;
        this.a.bO = this.a.aL & this.a.bO;
        this.a.bO = this.a.aR ^ this.a.bO;
        // bS and aR both become al OR aR. bS is taken first because aR is overwritten in place on
        // the second line.
        this.a.aR = this.a.bE & (this.a.at ^ -1);
        this.a.aR = this.a.j ^ this.a.aR;
        this.a.bS = this.a.al | this.a.aR;
        this.a.aR = this.a.al | this.a.aR;
        this.a.am = this.a.bE & (this.a.at ^ -1);
        this.a.am = this.a.bl ^ this.a.am;
        this.a.aR = this.a.am ^ this.a.aR;
        this.a.aR = this.a.aL & (this.a.aR ^ -1);
        this.a.aR = this.a.cm ^ this.a.aR;
        this.a.aR = this.a.aR & (this.a.bi ^ -1);
        this.a.cm = this.a.bE & (this.a.at ^ -1);
        this.a.cm = this.a.al | this.a.cm;
        this.a.bk = this.a.bE & (this.a.bl ^ -1);
        this.a.bk = this.a.at ^ this.a.bk;
        this.a.bk = this.a.bk ^ this.a.al;
        this.a.bI = this.a.bl ^ this.a.bI;
        this.a.aY = this.a.bI ^ this.a.aY;
        this.a.t = this.a.aY ^ this.a.t;
        this.a.aR = this.a.t ^ this.a.aR;
        // E takes aR. r, which was built from o, cF and w, is then cleared wherever E is set.
        this.a.E = this.a.aR ^ this.a.E;
        this.a.r = this.a.r & (this.a.E ^ -1);
        this.a.aR = this.a.aL & this.a.bI;
        this.a.aR = this.a.bk ^ this.a.aR;
        this.a.bM = this.a.aR ^ this.a.bM;
        // O takes bM. With O = 1100 and y = 1010: bM = O XOR y = 0110, bk = O AND NOT y = 0100,
        // and aT (below) = O OR y = 1110.
        this.a.O = this.a.bM ^ this.a.O;
        this.a.bM = this.a.O ^ this.a.y;
        this.a.aR = this.a.G | this.a.O;
        this.a.aR = this.a.bM ^ this.a.aR;
        this.a.bk = this.a.O & (this.a.y ^ -1);
        this.a.t = this.a.bk & (this.a.G ^ -1);
        this.a.aY = this.a.bk & (this.a.G ^ -1);
        this.a.cl = this.a.y | this.a.bk;
        this.a.ct = this.a.cl & (this.a.G ^ -1);
        this.a.bG = this.a.cl & (this.a.G ^ -1);
        this.a.bG = this.a.y ^ this.a.bG;
        this.a.ai = this.a.bk ^ this.a.ai;
        this.a.cB = this.a.bk & (this.a.G ^ -1);
        this.a.cB = this.a.y ^ this.a.cB;
        this.a.aT = this.a.O | this.a.y;
        this.a.au = this.a.aT ^ this.a.au;
        this.a.aT = this.a.O & (this.a.G ^ -1);
        this.a.ae = this.a.y & (this.a.O ^ -1);
        this.a.aY = this.a.ae ^ this.a.aY;
        this.a.bx = this.a.y & (this.a.ae ^ -1);
        this.a.ct = this.a.bx ^ this.a.ct;
        this.a.aD = this.a.G | this.a.bx;
        this.a.aD = this.a.ae ^ this.a.aD;
        this.a.cD = this.a.ae & (this.a.G ^ -1);
        this.a.cD = this.a.cl ^ this.a.cD;
        this.a.cl = this.a.ae ^ this.a.G;
        // O AND NOT G, XORed back into O, leaves O AND G. For O = 1100 and G = 1010 this is 1000.
        this.a.aQ = this.a.O & (this.a.G ^ -1);
        this.a.aQ = this.a.O ^ this.a.aQ;
        this.a.cp = this.a.O & this.a.y;
        this.a.cp = this.a.cp & (this.a.G ^ -1);
        this.a.cp = this.a.bx ^ this.a.cp;
        this.a.bS = this.a.bI ^ this.a.bS;
        this.a.bS = this.a.aL & this.a.bS;
        this.a.cm = this.a.bI ^ this.a.cm;
        this.a.bS = this.a.cm ^ this.a.bS;
        this.a.bS = this.a.bS | this.a.bi;
        this.a.bS = this.a.bO ^ this.a.bS;
        // m takes the bS chain by XOR.
        this.a.m = this.a.bS ^ this.a.m;
        this.a.bS = this.a.bE & this.a.bl;
        this.a.bS = this.a.at ^ this.a.bS;
        this.a.at = this.a.al & this.a.bS;
        this.a.at = this.a.bI ^ this.a.at;
        this.a.aW = this.a.at ^ this.a.aW;
        this.a.bS = this.a.al & (this.a.bS ^ -1);
        this.a.bS = this.a.am ^ this.a.bS;
        this.a.bS = this.a.aL & this.a.bS;
        this.a.bS = this.a.S ^ this.a.bS;
        this.a.bS = this.a.bi | this.a.bS;
        this.a.bS = this.a.aW ^ this.a.bS;
        // A takes bS. A AND e XORed with e gives e AND NOT A, and at and bx use the same step to
        // get bJ AND NOT A and cz AND NOT A.
        this.a.A = this.a.bS ^ this.a.A;
        this.a.bS = this.a.A & this.a.e;
        this.a.bS = this.a.e ^ this.a.bS;
        this.a.bS = this.a.Q & (this.a.bS ^ -1);
        this.a.aW = this.a.A & this.a.cy;
        this.a.aW = this.a.e ^ this.a.aW;
        // S and aW both become Q AND NOT aW. S must be taken first, while aW still holds e XOR (A
        // AND cy).
        this.a.S = this.a.Q & (this.a.aW ^ -1);
        this.a.aW = this.a.Q & (this.a.aW ^ -1);
        this.a.am = this.a.e ^ this.a.A;
        this.a.am = this.a.Q & (this.a.am ^ -1);
        this.a.at = this.a.A & this.a.bJ;
        this.a.at = this.a.bJ ^ this.a.at;
        this.a.bI = this.a.Q & (this.a.A ^ -1);
        this.a.bO = this.a.A & this.a.e;
        this.a.bO = this.a.cE ^ this.a.bO;
        this.a.bO = this.a.Q & (this.a.bO ^ -1);
        this.a.cm = this.a.A & (this.a.cy ^ -1);
        this.a.cm = this.a.cz ^ this.a.cm;
        this.a.bI = this.a.cm ^ this.a.bI;
        this.a.bS = this.a.cm ^ this.a.bS;
        this.a.bS = this.a.bS & (this.a.bu ^ -1);
        this.a.cm = this.a.A & (this.a.e ^ -1);
        this.a.cm = this.a.cz ^ this.a.cm;
        this.a.cm = this.a.Q & this.a.cm;
        this.a.bx = this.a.A & this.a.cz;
        this.a.bx = this.a.cz ^ this.a.bx;
        this.a.cs = this.a.A & (this.a.cz ^ -1);
        this.a.cs = this.a.Y ^ this.a.cs;
        this.a.am = this.a.cs ^ this.a.am;
        this.a.am = this.a.am & (this.a.bu ^ -1);
        this.a.aq = this.a.A & (this.a.aq ^ -1);
        this.a.aq = this.a.aq & (this.a.Q ^ -1);
        this.a.aq = this.a.bu | this.a.aq;
        this.a.aq = this.a.bI ^ this.a.aq;
        this.a.bI = this.a.A & this.a.Y;
        this.a.bI = this.a.cE ^ this.a.bI;
        this.a.bI = this.a.Q & (this.a.bI ^ -1);
        this.a.cs = this.a.A & this.a.e;
        this.a.cs = this.a.Q & (this.a.cs ^ -1);
        this.a.cs = this.a.at ^ this.a.cs;
        this.a.cs = this.a.cs & (this.a.bu ^ -1);
        this.a.cv = this.a.A & (this.a.cz ^ -1);
        this.a.cv = this.a.e ^ this.a.cv;
        this.a.b = this.a.cv ^ this.a.b;
        // aw ends as b XOR its earlier value, which was bu OR (Y XOR (Q AND NOT cE)). The other
        // fields written in this final A group stay in the shared object with the values given to
        // them here.
        this.a.aw = this.a.b ^ this.a.aw;
    }
}
