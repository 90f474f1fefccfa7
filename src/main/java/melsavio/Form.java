/*
 * Holds a questionnaire of 20 question texts, each with five integer answer slots. Every accessor
 * checks its range and quietly ignores bad input instead of throwing. The constructors and bulk
 * setters copy the arrays passed in, and getQuestion() returns a copy, while the single-slot
 * setters write straight into the stored arrays.
 */
package melsavio;

public class Form{
    /**
     * The size of every form, used by all loops and index checks; each question has exactly five
     * answer slots, indices 0 to 4.
     */
    static final int QUESTIONNUMBER=20;
    String id;
    String[] question;
    int[][] answer;
        
        public Form(String id)
        {
            question = new String[QUESTIONNUMBER];
            answer = new int[QUESTIONNUMBER][5];
            // An id longer than 20 characters ends construction here, so id stays null and the
            // question slots stay null instead of empty strings.
            if ( id.length() > 20 ) return;
            for(int i=0;i<=QUESTIONNUMBER-1 ;i++){
                question[i]="";
                for (int ii=0;ii<5;ii++){
                    answer[i][ii]=0;                }
            }
            
            this.id = id;
            
            
        }
        
        public Form(String id,String[] question)
        {
            this.question = new String[QUESTIONNUMBER];
            answer = new int[QUESTIONNUMBER][5];
            
            if ( id.length() > 20 ) return;
            if ( question.length != QUESTIONNUMBER ) return;
            
            
            for(int i=0;i<=QUESTIONNUMBER-1;i++){
                for (int ii=0;ii<5;ii++){
                    answer[i][ii]=0;                }
            }
            
            this.id = id;
            this.question = question.clone();
            
        }
        
        public Form(String id, String[] question, int[][] answer)
        {
            this.question = new String[QUESTIONNUMBER];
            this.answer = new int[QUESTIONNUMBER][5];
            
            if ( id.length() > 20 ) return;
            if ( question.length != QUESTIONNUMBER ) return;
            if ( answer.length != QUESTIONNUMBER ) return; 
            for(int i=0;i<=QUESTIONNUMBER-1;i++){
                if(answer[i].length!=5)return;
            }
            
            this.id = id;
            this.question = question.clone();
            // Cloning only the outer array would share its rows with the caller, so the loop below
            // replaces each row with its own copy.
            this.answer = answer.clone();
            
            for(int i=0;i<=QUESTIONNUMBER-1;i++){
                this.answer[i] = answer[i].clone();
            }
        }

        public String getID()
        {
            return id;
        }
        
        public void setAnswer(int[][] answer)
        {
            // Only the first 20 rows are checked, so a shorter array throws
            // ArrayIndexOutOfBoundsException and a longer one is accepted.
            for(int i=0;i<=QUESTIONNUMBER-1;i++){
                if(answer[i].length!=5)return;
            }
            this.answer = answer.clone();
            
            for(int i=0;i<=QUESTIONNUMBER-1;i++){
                this.answer[i] = answer[i].clone();
            }
        }

        
        public void setAnswer(int index,int point,int value)
        {
            if(index < 0 || index >QUESTIONNUMBER-1)return;
            if(point < 0 || point >4)return;
            // Values are limited to 0..4, so for example setAnswer(3, 2, 7) changes nothing.
            if(value < 0 || value >4)return;
            
            answer[index][point] = value;
        }

        public void setQuestion(String[] question)
        {
            if(question.length==QUESTIONNUMBER){    //check if question.length==QUESTIONNUMBER
                this.question = question.clone();
            }
        }
		
        
		public void setQuestion(int index, String question){
			if(index < 0 || index >QUESTIONNUMBER-1)return;
            this.question[index] = question;
		}
        
        public int getAnswer(int index,int point)
        {
            // Returns -1 for an out-of-range index or point; setAnswer(int,int,int) can never
            // store that value.
            if(index < 0 || index >QUESTIONNUMBER-1)return -1;
            if(point < 0 || point >4)return -1;

            return answer[index][point];
        }
        
        public String[] getQuestion()
        {
            return question.clone();
        }
        
        public String getQuestion(int index)
        {
            if(index < 0 || index >QUESTIONNUMBER-1)return null;
            return question[index];
        }
    
    
}
