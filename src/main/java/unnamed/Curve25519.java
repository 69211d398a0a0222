package unnamed;

/**
 * Curve25519 elliptic curve Diffie-Hellman key exchange.
 * Based on the standard X25519 scalar multiplication algorithm.
 */
public class Curve25519 {

	// Base point (u = 9)
	static byte[] basePoint = {
        9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	// 2^255 + 19, i.e. the negated prime 2^255 - 19 modulo 2^256
	static int[] prime = {
        19, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 128
	};

	/**
	 * Adds two 256-bit integers (limbs stored as 32 bytes each).
	 * Result written to output at outOff; inputs at xOff and yOff.
	 */
	static void add(int[] out, int outOff, int[] x, int xOff, int[] y, int yOff)
	{
		// Elements are 32 little-endian 8-bit limbs held in ints. Limbs may exceed 255 until the
		// next reduction.
		int carry = 0;
		for (int i = 0; i < 31; i++)
		{
			int sum = x[xOff + i] + y[yOff + i] + carry;
			out[outOff + i] = sum & 0xFF;
			carry = sum >>> 8;
		}
		// The top limb keeps its carry unmasked; reduce folds it back later.
		out[outOff + 31] = x[xOff + 31] + y[yOff + 31] + carry;
	}

	/**
	 * Subtracts two 256-bit integers: out = x - y.
	 * Borrow arithmetic emulated with 0xFF00 as the carry bias.
	 */
	static void subtract(int[] out, int outOff, int[] x, int xOff, int[] y, int yOff)
	{
		// The bias adds 218 plus 0xFF00·256^i over limbs 0..30, which is 2^256 - 38 = 2p. This
		// keeps the limbs non-negative without changing the value mod p.
		int carry = 0xDA;
		for (int i = 0; i < 31; i++)
		{
			int diff = x[xOff + i] + 0xFF00 - y[yOff + i] + carry;
			out[outOff + i] = diff & 0xFF;
			carry = diff >>> 8;
		}
		out[outOff + 31] = x[xOff + 31] - y[yOff + 31] + carry;
	}

	/**
	 * Partial modular reduction: compresses a 256-bit value into 32 bytes
	 * by folding the top bit and multiplying by 19.
	 */
	static void reduce(int[] f, int fOff)
	{
		int carry = 0;
		for (int i = 0; i < 31; i++)
		{
			int val = carry + f[fOff + i];
			f[fOff + i] = val & 0xFF;
			carry = val >>> 8;
		}
		int last = f[fOff + 31] + carry;
		f[fOff + 31] = last & 0x7F;
		// 2^255 ≡ 19 mod p, so bits above 255 come back in as 19 each. A top limb of 0x85 keeps
		// 0x05 and adds 19 at limb 0.
		carry = 19 * (last >>> 7);
		for (int i = 0; i < 31; i++)
		{
			int val = carry + f[fOff + i];
			f[fOff + i] = val & 0xFF;
			carry = val >>> 8;
		}
		f[fOff + 31] += carry;
	}

	/**
	 * Final reduction step.
	 * Uses bit mask selection to avoid branching.
	 */
	static void normalize(int[] f, int fOff)
	{
		int[] tmp = new int[32];
		System.arraycopy(f, fOff + 0, tmp, 0, 32);
		add(f, fOff, f, fOff, prime, 0);
		int mask = -((f[fOff + 31] >>> 7) & 1);
		for (int i = 0; i < 32; i++)
		{
			f[fOff + i] ^= (tmp[i] ^ f[fOff + i]) & mask;
		}
	}

	/**
	 * Multiplies two 256-bit field elements using schoolbook multiplication,
	 * folding the high limbs back with a factor of 38.
	 * Result placed at outOff (must have space for 32 bytes).
	 */
	static void multiply(int[] out, int outOff, int[] x, int xOff, int[] y, int yOff)
	{
		for (int i = 0; i < 32; i++)
		{
			int acc = 0;
			for (int j = 0; j <= i; j++)
			{
				acc += x[xOff + j] * y[yOff + i - j];
			}
			for (int j = i + 1; j < 32; j++)
			{
				// A product landing at 256^(i+32) equals 2^256·256^i, and 2^256 ≡ 38 mod p.
				acc += 38 * x[xOff + j] * y[yOff + i + 32 - j];
			}
			out[outOff + i] = acc;
		}
		reduce(out, outOff);
	}

	/**
	 * Squares a 256-bit field element: out = x^2 mod p.
	 * Uses symmetry of multiplication to avoid redundant computation.
	 */
	static void square(int[] out, int outOff, int[] x, int xOff)
	{
		for (int i = 0; i < 32; i++)
		{
			int acc = 0;
			for (int j = 0; j < i - j; j++)
			{
				acc += x[xOff + j] * x[xOff + i - j];
			}
			for (int j = i + 1; j < i + 32 - j; j++)
			{
				// Each off-diagonal pair is counted once here and doubled below.
				acc += 38 * x[xOff + j] * x[xOff + i + 32 - j];
			}
			acc *= 2;
			// Only even positions have self-pairs: j = i/2 and j = i/2+16. The second one is
			// scaled by 38.
			if ((i & 1) == 0)
			{
				acc += x[(i / 2) + xOff] * x[(i / 2) + xOff];
				acc += 38 * x[(i / 2) + xOff + 16] * x[(i / 2) + xOff + 16];
			}
			out[outOff + i] = acc;
		}
		reduce(out, outOff);
	}

	/**
	 * Multiplies a field element by 121665.
	 * Used in the Montgomery ladder.
	 */
	static void multiplyBy121665(int[] out, int[] in)
	{
		int carry = 0;
		for (int i = 0; i < 31; i++)
		{
			// 0x1DB41 is 121665. The result is folded the same way as in reduce.
			int val = carry + 0x1DB41 * in[i];
			out[i] = val & 0xFF;
			carry = val >>> 8;
		}
		int last = carry + 0x1DB41 * in[31];
		out[31] = last & 0x7F;
		carry = 19 * (last >>> 7);
		for (int i = 0; i < 31; i++)
		{
			int val = carry + out[i];
			out[i] = val & 0xFF;
			carry = val >>> 8;
		}
		out[31] += carry;
	}

	/**
	 * Conditionally swaps two field element pairs in constant time.
	 * Uses bit mask selection to avoid side-channel leakage.
	 */
	static void conditionalSwap(int[] outA, int[] outB, int[] a, int[] b, int swap)
	{
		// swap must be 0 or 1. With 1 the mask is 0 and the outputs are exchanged; with 0 the mask
		// is -1 and they keep their order. The work is the same either way.
		int mask = swap - 1;
		for (int i = 0; i < 64; i++)
		{
			int temp = mask & (a[i] ^ b[i]);
			outA[i] = b[i] ^ temp;
			outB[i] = a[i] ^ temp;
		}
	}

	/**
	 * Performs the Montgomery ladder scalar multiplication: Q holds the input
	 * u-coordinate and receives k * Q in projective (X, Z) form.
	 */
	static void scalarMultLadder(int[] Q, byte[] k)
	{
		// Projective points (X in limbs 0..31, Z in limbs 32..63)
		int[] nextPoint = new int[64];
		int[] point = new int[64];
		int[] swappedA = new int[64];
		int[] swappedB = new int[64];
		int[] resultA = new int[64];
		int[] resultB = new int[64];
		int[] sumDiffA = new int[64];
		int[] sumDiffB = new int[64];
		int[] squaredA = new int[64];
		int[] crossProduct = new int[64];
		int[] crossSumDiff = new int[64];

		// Field element temporaries
		int[] crossDiffSquared = new int[32];
		int[] squaredDiff = new int[32];
		int[] scaledDiff = new int[32];
		int[] scaledSum = new int[32];

		// Initialize probe point (Q, 1)
		System.arraycopy(Q, 0, nextPoint, 0, 32);
		// Each 64-int point holds X in 0..31 and Z in 32..63. Q must have room for 64 entries,
		// because the result is copied back into it.
		nextPoint[32] = 1;
		for (int i = 33; i < 64; i++) nextPoint[i] = 0;

		// Initialize accumulator to (1, 0)
		point[0] = 1;
		for (int i = 1; i < 64; i++) point[i] = 0;

		// Montgomery ladder: process bits from most significant (254) down to least (0)
		for (int bit = 254; bit >= 0; bit--)
		{
			// Bit 255 is skipped because clamping clears it. Bit 254, which clamping sets, is byte
			// 31 shifted by 6.
			int swap = (k[bit / 8] & 0xFF) >>> (bit & 7) & 1;

			// Conditionally swap probe and accumulator based on bit
			conditionalSwap(swappedA, swappedB, point, nextPoint, swap);

			// This is one combined doubling and differential addition step. Q's X serves as the
			// difference point in the last multiply.
			add(sumDiffA, 0, swappedA, 0, swappedA, 32);
			subtract(sumDiffA, 32, swappedA, 0, swappedA, 32);
			add(sumDiffB, 0, swappedB, 0, swappedB, 32);
			subtract(sumDiffB, 32, swappedB, 0, swappedB, 32);
			square(squaredA, 0, sumDiffA, 0);
			square(squaredA, 32, sumDiffA, 32);
			multiply(crossProduct, 0, sumDiffB, 0, sumDiffA, 32);
			multiply(crossProduct, 32, sumDiffB, 32, sumDiffA, 0);
			add(crossSumDiff, 0, crossProduct, 0, crossProduct, 32);
			subtract(crossSumDiff, 32, crossProduct, 0, crossProduct, 32);
			square(crossDiffSquared, 0, crossSumDiff, 32);
			subtract(squaredDiff, 0, squaredA, 0, squaredA, 32);
			multiplyBy121665(scaledDiff, squaredDiff);
			add(scaledSum, 0, scaledDiff, 0, squaredA, 0);
			multiply(resultA, 0, squaredA, 0, squaredA, 32);
			multiply(resultA, 32, squaredDiff, 0, scaledSum, 0);
			square(resultB, 0, crossSumDiff, 0);
			multiply(resultB, 32, crossDiffSquared, 0, Q, 0);

			// Conditionally swap back
			conditionalSwap(point, nextPoint, resultA, resultB, swap);
		}

		// Copy final result
		System.arraycopy(point, 0, Q, 0, 64);
	}

	/**
	 * Modular inverse via Fermat's little theorem: x^(p-2) mod p.
	 * Uses custom addition chain for efficient exponentiation.
	 */
	static void invert(int[] out, int outOff, int[] x, int xOff)
	{
		int[] t0 = new int[32];
		int[] t1 = new int[32];
		int[] t2 = new int[32];
		int[] t3 = new int[32];
		int[] t4 = new int[32];
		int[] t5 = new int[32];
		int[] t6 = new int[32];
		int[] t7 = new int[32];
		int[] tmp1 = new int[32];
		int[] tmp2 = new int[32];

		// Compute x^(p-2) mod p using repeated squaring and multiplication
		square(t0, 0, x, xOff);         // x^2
		square(tmp2, 0, t0, 0);         // x^4
		square(tmp1, 0, tmp2, 0);       // x^8
		multiply(t1, 0, tmp1, 0, x, xOff);  // x^9 = x^8 * x
		multiply(t2, 0, t1, 0, t0, 0);      // x^11 = x^9 * x^2
		square(tmp1, 0, t2, 0);             // x^22
		multiply(t3, 0, tmp1, 0, t1, 0);    // x^(2^5 - 1)
		square(tmp1, 0, t3, 0);
		square(tmp2, 0, tmp1, 0);
		square(tmp1, 0, tmp2, 0);
		square(tmp2, 0, tmp1, 0);
		square(tmp1, 0, tmp2, 0);
		multiply(t4, 0, tmp1, 0, t3, 0);        // x^(2^10 - 1)

		square(tmp1, 0, t4, 0);
		square(tmp2, 0, tmp1, 0);
		for (int i = 2; i < 10; i += 2)
		{
			square(tmp1, 0, tmp2, 0);
			square(tmp2, 0, tmp1, 0);
		}
		multiply(t5, 0, tmp2, 0, t4, 0);      // x^(2^20 - 1)
		square(tmp1, 0, t5, 0);
		square(tmp2, 0, tmp1, 0);
		for (int i = 2; i < 20; i += 2)
		{
			square(tmp1, 0, tmp2, 0);
			square(tmp2, 0, tmp1, 0);
		}
		multiply(tmp1, 0, tmp2, 0, t5, 0);    // x^(2^40 - 1)
		square(tmp2, 0, tmp1, 0);
		square(tmp1, 0, tmp2, 0);
		for (int i = 2; i < 10; i += 2)
		{
			square(tmp2, 0, tmp1, 0);
			square(tmp1, 0, tmp2, 0);
		}
		multiply(t6, 0, tmp1, 0, t4, 0);      // x^(2^50 - 1)
		square(tmp1, 0, t6, 0);
		square(tmp2, 0, tmp1, 0);
		for (int i = 2; i < 50; i += 2) {
			square(tmp1, 0, tmp2, 0);
			square(tmp2, 0, tmp1, 0);
		}
		multiply(t7, 0, tmp2, 0, t6, 0);    // x^(2^100 - 1)
		square(tmp2, 0, t7, 0);
		square(tmp1, 0, tmp2, 0);
		for (int i = 2; i < 100; i += 2) {
			square(tmp2, 0, tmp1, 0);
			square(tmp1, 0, tmp2, 0);
		}
		multiply(tmp2, 0, tmp1, 0, t7, 0);    // x^(2^200 - 1)
		square(tmp1, 0, tmp2, 0);
		square(tmp2, 0, tmp1, 0);
		for (int i = 2; i < 50; i += 2) {
			square(tmp1, 0, tmp2, 0);
			square(tmp2, 0, tmp1, 0);
		}
		multiply(tmp1, 0, tmp2, 0, t6, 0);      // x^(2^250 - 1)
		// Five squarings give 2^255 - 32, and multiplying by x^11 gives 2^255 - 21 = p - 2. A zero
		// input yields zero.
		square(tmp2, 0, tmp1, 0);
		square(tmp1, 0, tmp2, 0);
		square(tmp2, 0, tmp1, 0);
		square(tmp1, 0, tmp2, 0);
		square(tmp2, 0, tmp1, 0);
		multiply(out, outOff, tmp2, 0, t2, 0);  // x^(p-2)
	}

	/**
	 * Curve25519 scalar multiplication.
	 * @param output  the final X coordinate of the shared point
	 * @param scalar  the secret scalar key (32 bytes)
	 * @param base    the other party's public key (32 bytes)
	 * @return 0 always (result is in output)
	 */
	public static int scalarMult(byte[] output, byte[] scalar, byte[] base)
	{
		// X holds the ladder X in 0..31 and Z in 32..63, which is then replaced by Z^-1. The
		// result goes in 64..95.
		int[] X = new int[96];

		// Clamp the scalar according to Curve25519 specification
		byte[] clampedScalar = new byte[32];
		// Clamping works on a copy, so the caller's scalar is unchanged. scalar, base and output
		// each need at least 32 bytes.
		System.arraycopy(scalar, 0, clampedScalar, 0, 32);
		clampedScalar[0] &= 248;
		clampedScalar[31] &= 127;
		clampedScalar[31] |= 64;

		// Load base point
		for (int i = 0; i < 32; i++)
		{
			X[i] = 255 & base[i];
		}

		// Perform Montgomery ladder
		scalarMultLadder(X, clampedScalar);

		// Invert Z coordinate: Z^(-1)
		invert(X, 32, X, 32);

		// Compute X' = X * Z^(-1)
		multiply(X, 64, X, 0, X, 32);

		// Normalize result
		normalize(X, 64);

		// Copy result to output
		for (int i = 0; i < 32; i++)
		{
			output[i] = (byte)X[i + 64];
		}
		return 0;
	}
}
