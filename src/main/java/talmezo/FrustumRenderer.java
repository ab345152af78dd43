/*
 * Draws a debug view frustum for an entity when CameraStudio.showFrustum is set, then calls the
 * superclass render in every case. A red ray 200 units long runs from the entity position along
 * the vector that entity.i(partialTicks) returns. Yellow lines then run from that position to edge
 * points built by one of two methods, chosen by CameraStudio.frustumMethod. Method 1 also adds
 * stippled lines to the midpoints of the far rectangle's sides. Both methods pair up corners into
 * a translucent yellow surface, and lighting and texturing are switched off while drawing.
 */
package talmezo;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Matrix4f;
import org.lwjgl.util.vector.Vector3f;
import org.lwjgl.util.vector.Vector4f;

import unnamed.bcd;
import unnamed.qx;

public class FrustumRenderer extends bcd
{
	@Override
	public void a(qx entity, double entX, double entY, double entZ, float yaw, float partialTicks) 
	{
	    entity.al = true;

	    if (CameraStudio.showFrustum)
	    {
	    	GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glColor3f(1, 0, 0);
			GL11.glLineWidth(1);

			// the line batch stays open until the frustum lines below are drawn
			GL11.glBegin(GL11.GL_LINES);

			float maxLength = 200F;
			
			Vector3d start = new Vector3d(entX, entY, entZ);
			// The vector is normalized and then stretched to maxLength, so the central ray is 200
			// units long whatever the length of the returned vector.
			Vector3d dir = new Vector3d(entity.i(partialTicks)).normalize().multiply(maxLength);
			Vector3d end = start.add(dir);
			GL11.glVertex3f((float)start.x, (float)start.y, (float)start.z);
			GL11.glVertex3f((float)end.x, (float)end.y, (float)end.z);
			
			float offsetX = 0.05f;
	        float offsetY = 256 >> CameraStudio.minecraft.y.e;
			offsetY *= 2;
			
			float aspect = (float)CameraStudio.minecraft.c / (float)CameraStudio.minecraft.d;
			float fovXradians = 0;
			
			// 77 degrees converted to radians is about 1.344; both methods use half of it, about
			// 0.672, as the vertical half-angle.
			float fovY = 77F / 180F * (float)Math.PI;
			float fovYradians = 0;
			
			ArrayList<Vector4f> edges = new ArrayList<Vector4f>(); 
			ArrayList<Vector4f> points = new ArrayList<Vector4f>(); 
			ArrayList<Vector4f> triangles = new ArrayList<Vector4f>(); 
			
	        if (CameraStudio.frustumMethod == 1)
	        {
	            // Half-height of the far rectangle at depth offsetX: tan(0.672) is about 0.795,
	            // and times 0.05 that gives about 0.0398. The half-width is this times aspect.
	            // Every point is normalized later, so only the ratios to offsetX matter, not
	            // offsetX itself.
	            float offsetScaleY = (float)Math.tan(fovY / 2) * offsetX;
	            float offsetScaleX = offsetScaleY * aspect;
	            // Half of the horizontal angle that matches the vertical one at this aspect, about
	            // 0.955 rad with aspect 16/9.
	            fovXradians = (float)computeFovMultipliedByAspect(fovY, aspect) / 2;
	            fovYradians = fovY / 2;
	        
	            Matrix4f rotation = new Matrix4f();
	            Vector3f heading = new Vector3f((float)dir.x, (float)dir.y, (float)dir.z);
	            
	            Vector4f _line = new Vector4f(heading.x, heading.y, heading.z, 0F);
	            Vector4f _origin = new Vector4f((float)entX, (float)entY, (float)entZ, 0F); //point on line
	            Vector3f WUP = new Vector3f(0F, 1F, 0F);
	            
	            // normalise() on an LWJGL vector changes it in place and returns it, so heading
	            // itself has unit length from here on.
	            Vector3f eyeDirection = (Vector3f) heading.normalise(); //view vector
		        // Crossing the view direction with world up gives the sideways axis, and crossing
		        // again gives the in-view up axis. When the view points straight up or down, the
		        // first cross product is zero.
		        Vector3f U = Vector3f.cross(eyeDirection, WUP, null); //orientation vector
		        Vector3f u = U.normalise(U);
		        Vector3f V = Vector3f.cross(eyeDirection, u, null); //orientation
		        Vector3f v = V.normalise(V);
		        
		        Vector4f line = new Vector4f(eyeDirection.x, eyeDirection.y, eyeDirection.z, 0F);
		        line.scale(offsetX); //fwd vector

		        Vector4f lineV = new Vector4f(v.x, v.y, v.z, 0F);
		        lineV.scale(offsetScaleY); //up vector

		        Vector4f lineU = new Vector4f(u.x, u.y, u.z, 0F);
		        lineU.scale(offsetScaleX); //right vector
		        
		        Vector4f tmp = new Vector4f();

		        //4 lines to the middle of the sides of the back rectangle
		        points.add(Vector4f.sub(line, lineV, null)); //fwd-up
		        points.add(Vector4f.add(line, lineV, null)); //fwd+up
		        points.add(Vector4f.sub(line, lineU, null)); //fwd-right
		        points.add(Vector4f.add(line, lineU, null)); //fwd+right

		        //create the rectangle on the back of the frustum
		        edges.add(Vector4f.add(line, Vector4f.add(lineV, lineU, tmp), null)); //fwd + up + right
		        edges.add(Vector4f.add(line, Vector4f.sub(lineV, lineU, tmp), null)); //fwd + up - right
		        edges.add(Vector4f.add(line, Vector4f.sub(lineU, lineV, tmp), null)); //fwd + right - up
		        edges.add(Vector4f.sub(line, Vector4f.add(lineU, lineV, tmp), null)); //fwd - right - up
		        
		        // Normalizing discards the 0.05 depth, so each direction ends 200 units from the
		        // entity position; the sum is written back into the same vector in the list.
		        for (Vector4f p : points)
		        {
		            p.normalise();
		            p.scale(maxLength);
		            Vector4f.add(p, _origin, p);
		        }

		        for (Vector4f e : edges)
		        {
		            e.normalise();
		            e.scale(maxLength);
		            Vector4f.add(e, _origin, e);
		        }
		        
				//render the back surface
		        triangles.add(edges.get(0));
		        // The corners are held in the order up+right, up-right, right-up and -right-up.
		        // The pairs (0,1), (2,3), (2,0) and (3,1) are therefore the top, bottom, right and
		        // left edges of the far rectangle, and each pair forms one triangle with the
		        // entity position.
		        triangles.add(edges.get(1));
		        triangles.add(edges.get(2));
		        triangles.add(edges.get(3));
		        triangles.add(edges.get(2));
		        triangles.add(edges.get(0));
		        triangles.add(edges.get(3));
		        triangles.add(edges.get(1));
	        }
	        else
	        {
	            fovXradians = (float)computeFovMultipliedByAspect(fovY, aspect) / 2;
	            fovYradians = fovY / 2;

	            Matrix4f rotation = new Matrix4f();
	            Vector3f heading = new Vector3f((float)dir.x, (float)dir.y, (float)dir.z);
			    // _line keeps the 200-unit length because it is built before heading is normalised
			    // below. Rotations preserve length, so every edge ends 200 units from the entity
			    // position.
			    Vector4f _line = new Vector4f(heading.x, heading.y, heading.z, 0);
			    Vector4f _origin = new Vector4f((float)entX, (float)entY, (float)entZ, 0); //point on line

			    Vector3f WUP = new Vector3f(0, 1, 0);
			    Vector3f U = Vector3f.cross(heading, WUP, null); //orientation vector
			    Vector3f eyeDirection = (Vector3f) heading.normalise(); //view vector
		        Vector3f u = Vector3f.cross(eyeDirection, WUP, null);
		        u.normalise(u); //right
		        // eyeDirection and u are perpendicular unit vectors, so their cross product
		        // already has unit length without normalising.
		        Vector3f v = Vector3f.cross(eyeDirection, u, null); //up

		        //render the lines along the frustum's sides
		        rotation.rotate(fovYradians, u);
		        // Edges 0 and 1 tilt the heading about u by plus and minus the vertical
		        // half-angle, toward the middles of two opposite sides.
		        Vector4f direction = Matrix4f.transform(rotation, _line, null);
		        Vector4f pivotPoint = Vector4f.add(direction, _origin, direction);
		        edges.add(pivotPoint);
		        
		        // setIdentity is needed before each new set of turns, because rotate multiplies
		        // onto whatever the matrix already holds.
		        rotation.setIdentity();
		        rotation.rotate(-fovYradians, u);
		        direction = Matrix4f.transform(rotation, _line, null);
		        pivotPoint = Vector4f.add(direction, _origin, direction);
		        edges.add(pivotPoint);
		        
		        rotation.setIdentity();
		        rotation.rotate(-fovYradians, u);
		        // Edges 2 to 5 combine a vertical turn about u with a horizontal turn about v,
		        // giving four corners with sign pairs (-,-), (-,+), (+,-) and (+,+) in that order.
		        rotation.rotate(-fovXradians, v);
		        direction = Matrix4f.transform(rotation, _line, null);
		        pivotPoint = Vector4f.add(direction, _origin, direction);
		        edges.add(pivotPoint);
		        
		        rotation.setIdentity();
		        rotation.rotate(-fovYradians, u);
		        rotation.rotate(fovXradians, v);
		        direction = Matrix4f.transform(rotation, _line, null);
		        pivotPoint = Vector4f.add(direction, _origin, direction);
		        edges.add(pivotPoint);	                
		        
		        rotation.setIdentity();
		        rotation.rotate(fovYradians, u);
		        rotation.rotate(-fovXradians, v);
		        direction = Matrix4f.transform(rotation, _line, null);
		        pivotPoint = Vector4f.add(direction, _origin, direction);
		        edges.add(pivotPoint);
		        
		        rotation.setIdentity();
		        rotation.rotate(fovYradians, u);
		        rotation.rotate(fovXradians, v);
		        direction = Matrix4f.transform(rotation, _line, null);
		        pivotPoint = Vector4f.add(direction, _origin, direction);
		        edges.add(pivotPoint);
		        
		        //render the back surface
		        triangles.add(edges.get(3));
		        // With that sign order, the pairs (3,2), (5,4), (5,3) and (4,2) each share one
		        // sign, so with the entity position they form the four side faces between the
		        // corner rays.
		        triangles.add(edges.get(2));
		        triangles.add(edges.get(5));
		        triangles.add(edges.get(4));
		        triangles.add(edges.get(5));
		        triangles.add(edges.get(3));
		        triangles.add(edges.get(4));
		        triangles.add(edges.get(2));
	        }
	        
			// The line batch is still open, so each edge adds a yellow line from the entity
			// position to the line list.
			GL11.glColor3f(1, 1, 0);
			for (Vector4f edge : edges)
		    {
	            GL11.glVertex3f((float)start.x, (float)start.y, (float)start.z);
	            GL11.glVertex3f(edge.x, edge.y, edge.z);
		    }
			GL11.glEnd();

			// render point connections:
			if (!points.isEmpty())
			{
				// Only method 1 fills points, so these stippled lines appear only for it.
				// Stippling is switched off right after the batch so that later lines draw solid.
				GL11.glEnable(GL11.GL_LINE_STIPPLE);
		    	GL11.glLineStipple(1, (short)0x1c47);
		    	
				GL11.glBegin(GL11.GL_LINES);
					GL11.glColor3f(1, 1, 0);
					for (Vector4f point : points)
				    {
			            GL11.glVertex3f((float)start.x, (float)start.y, (float)start.z);
			            GL11.glVertex3f(point.x, point.y, point.z);
				    }
				GL11.glEnd();
				GL11.glDisable(GL11.GL_LINE_STIPPLE);
			}
			
	        // Entries are read two at a time, so the count must be even; both methods add eight.
	        int size = triangles.size();
	        if (size > 0) //render transparent surface
	        {
				GL11.glEnable(GL11.GL_BLEND);
				// The 0.2 alpha surface shows what lies behind it.
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				float alpha = 0.2F;

				GL11.glColor4f(1, 1, 0, alpha);

	            GL11.glBegin(GL11.GL_TRIANGLES);
		            // Each pair is drawn twice with opposite winding, so one of the two triangles
		            // faces the viewer from either side.
		            for (int i = 0; i < size; i += 2)
		            {
		            	Vector4f t0 = triangles.get(i);
		            	Vector4f t1 = triangles.get(i + 1);
		            	
		            	GL11.glVertex3f((float)start.x, (float)start.y, (float)start.z);
			            GL11.glVertex3f(t0.x, t0.y, t0.z);
			            GL11.glVertex3f(t1.x, t1.y, t1.z);
			            GL11.glVertex3f((float)start.x, (float)start.y, (float)start.z);
			            GL11.glVertex3f(t1.x, t1.y, t1.z);
			            GL11.glVertex3f(t0.x, t0.y, t0.z);
		            }
	            GL11.glEnd();
	            
				GL11.glDisable(GL11.GL_BLEND);
				GL11.glColor3f(1, 0, 0);
	        }

			// Both states are switched on unconditionally, whatever they were before this method
			// ran.
			GL11.glEnable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
	    }

	    // Runs whether or not the frustum was drawn, so the normal render always follows.
	    super.a(entity, entX, entY, entZ, yaw, partialTicks);
	}
	
	// FOV scaled down by the aspect ratio
	private double computeFovDividedByAspect(double fovYradians, double aspect)
	{
	    // Example: 77 degrees with aspect 16/9 gives 2·atan(0.795/1.778), about 0.841 rad.
	    return 2d * Math.atan(Math.tan(fovYradians * 0.5d) / aspect);
	}

	// FOV scaled up by the aspect ratio
	private double computeFovMultipliedByAspect(double fovYradians, double aspect)
	{
	    // Turns a vertical field of view into the matching one for an aspect of width over height;
	    // 77 degrees at 16/9 gives 2·atan(0.795·1.778), about 1.91 rad.
	    return 2d * Math.atan(Math.tan(fovYradians * 0.5d) * aspect);
	}
}
