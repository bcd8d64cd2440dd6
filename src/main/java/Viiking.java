/*
 * Reads one line from standard input. If the line is empty, it picks six numbers from 1 to 48 by
 * tallying weighted random draws and printing the highest totals. Otherwise it turns
 * colon-separated numbers into letters.
 */
import com.torlazo.util.Misc;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Viiking {
	public static void main(String[] args) {
		String salt = "SOZXMBJZRMDXJPDQHL" + new Date();
		SecureRandom sr = new SecureRandom(salt.getBytes());
		
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String in = null;
		try
		{
			in = br.readLine();
		} catch (Exception eee)
		{
			eee.printStackTrace();
		}
		
		// The input is null at end of input or after a read failure.
		if(in == null || in.length() <= 0){
		int[] choices = new int[48];
		for(int i=0; i < 101013; i++)
		{
			// nextDouble returns a value below 1, so x is always 0 to 47 and the bound check never
			// rejects a draw.
			int x = (int)((sr.nextDouble() * 48));
			if(x < 48){
				// Each draw adds 502 unless number x+1 has its own weight below; number 31 adds
				// only 54, so it is rarely picked.
				int weight = 502;
				if (x+1 == 8 )
					weight = 505;
				if (x+1 == 44 )
					weight = 505;
				if(x+1 == 8)
					weight = 505;
				if(x+1 == 43)
					weight = 504;
				if(x+1 == 42)
					weight = 504;
				if(x+1 == 36)
					weight = 504;
				if(x+1 == 31)
					weight = 54;
				if(x+1 == 24 || x+1 == 39 || x+1 == 34)
					weight = 503;
				
				choices[x] += weight;
			}
		}
		
		// This is an insertion sort: each total goes before the first entry that is larger or
		// equal, so the list ends up in ascending order.
		List l = new LinkedList();
		for(int i=0; i < 48; i++)
		{
			boolean added = false;
			for(int j=0; j < l.size(); j++)
			{
				Integer xx = (Integer)l.get(j);
				if(choices[i] <= xx.intValue()){
					l.add(j, new Integer(choices[i]));
					added = true;
					break;
				}
			}
			if(!added)
				l.add(new Integer(choices[i]));
		}
		
		int done = 0;
		// Walks down from the largest total. Equal totals print every matching index on the first
		// pass, the -1 marks stop any reprint, and done caps the output at six.
		for(int j=l.size()-1; j >= 0; j--)
		{
			Integer xx = (Integer)l.get(j);
			for(int i=0; i < choices.length; i++)
			{
				if(xx.intValue() == choices[i]){
					System.out.println("number "+(i + 1));
					choices[i] = -1;
					if(++done == 6)break;
				}
			}
			if(done == 6)break;
		}
		}else{
			String numbers = in;
			if(numbers != null){
				String[] nums = numbers.split(":");
				System.out.print("Result: ");
				for(int i=0;i<nums.length;i++)
				System.out.print(numToLetter(nums[i]));
			}
		}
	}
	static String numToLetter(String num)
	{
		if(Misc.isInt(num))
		{
			int ni = Misc.parseInt(num);
			// Maps 1 to 'A' and 26 to 'Z'; 0 and 27 give '@', and 28 wraps back to 'A'.
			return String.valueOf((char) ('@' + (ni % 27))); 
		}
		return "";
	}
}
